/*
 * Event carrying two unread counts, one for messages and one for work items; there is no
 * constructor taking them, so both stay 0 until the sender sets them.
 */
package com.dorderia.renovation.rxbus.event;

/**
 * Function : 圈信页面显示Mine未读消息数， WORK未读消息的事件
 */
public class QXMessageListUnreadMsgEvent extends BaseEvent {

    private int messageCount;
    private int messageWorkCount;
    public int getMessageCount() {
        return messageCount;
    }

    public int getMessageWorkCount() {
        return messageWorkCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setMessageWorkCount(int messageWorkCount) {
        this.messageWorkCount = messageWorkCount;
    }
}
