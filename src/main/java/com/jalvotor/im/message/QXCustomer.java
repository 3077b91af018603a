package com.jalvotor.im.message;

/**
 * Any message whose id the client does not know; only its msgId is read, for the receipt.
 */
public class QXCustomer extends QXBase {

    private long msgId;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }
}
