/*
 * Acknowledges one message by its msgId; the instance initializer gives every receipt the same
 * inherited id, whichever constructor builds it.
 */
package com.jalvotor.im.message.group;

import com.jalvotor.im.message.QXBase;

/**
 * 消息回执
 */
public class QXReceiptMessage extends QXBase {

    private long msgId;

    {
        id = 9999;
    }

    public QXReceiptMessage() {

    }

    public QXReceiptMessage(long msgId) {
        this();
        this.msgId = msgId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }
}
