package com.jalvotor.im.core.callback;

import com.jalvotor.im.message.executive.NewQXExecutiveMessage;

/**
 * 订单(执行通知)的消息回调
 */

public interface OnExecutiveListener {

    /**
     * 执行通知的消息回调
     *
     * @param message 执行通知消息
     */
    void onExecutive(NewQXExecutiveMessage message);

}
