package com.jalvotor.im.core.callback;

import com.jalvotor.im.message.project.QXProjectMessage;

/**
 * 合同信息变化的回调
 */

public interface OnProjectMessageListener {

    /**
     * 操作合同的回调.
     *
     * @param message QXProjectMessage
     */
    void onProjectMessageReceive(QXProjectMessage message);

}
