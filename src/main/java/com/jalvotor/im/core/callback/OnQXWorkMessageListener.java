package com.jalvotor.im.core.callback;

import com.jalvotor.im.message.project.QXWorkMessage;

/**
 * 合同（即时工作消息）数量减少回调.
 */

public interface OnQXWorkMessageListener {

    /**
     * 合同（即时工作消息）消息接收的回调
     */
    void onQXWorkMessage(QXWorkMessage message);

}
