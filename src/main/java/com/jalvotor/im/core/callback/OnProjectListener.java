package com.jalvotor.im.core.callback;

import com.jalvotor.im.message.project.QXProjectCreatedMessage;
import com.jalvotor.im.message.project.QXProjectMessage;

/**
 * 合同信息变化的回调
 */

public interface OnProjectListener {

    /**
     * 合同完成的回调.
     *
     * @param message QXProjectMessage
     */
    void onProjectCompleted(QXProjectMessage message);

    /**
     * 合同创建回调.
     *
     * @param message QXProjectCreatedMessage
     */
    void onProjectCreated(QXProjectCreatedMessage message);
}
