package com.jalvotor.im.core.callback;

import com.jalvotor.im.message.group.QXGroupMessage;

/**
 * 发送合同相关消息后的结果的回调
 */

public interface OnQXMessageSendStateListener {

    /**
     * 合同消息(小组)发送之后的结果回调.(发送成功).
     *
     * @param message 消息(小组)对象
     */
    void onMessageSendSuccess(QXGroupMessage message);

    /**
     * 合同消息(小组)发送之后的结果回调.(发送失败).
     *
     * @param message 消息(小组)对象
     */
    void onMessageSendError(QXGroupMessage message);
}
