package com.jalvotor.im.core.callback;

import com.jalvotor.im.message.group.QXGroupMessage;

/**
 * 合同即时消息接收(收到别人)的消息回调.
 */

public interface OnMessageReceiveListener {

    /**
     * 即时消息(小组)接收消息的回调,收到别人发的消息.
     *
     * @param message 消息(小组)对象
     */
    void onQXMessageReceive(QXGroupMessage message);

    /**
     * 即时消息(小组)取消消息的回调,别人取消了自己发的消息.
     *
     * @param message 消息(小组)对象
     */
    void onQXMessageCanceled(QXGroupMessage message);
}
