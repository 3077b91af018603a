/*
 * Failed-send receipt: it pairs the clientMessageId of the message that was not delivered with a
 * text describing the failure, held in two plain fields on top of QXBase.
 */
package com.jalvotor.im.message.receipt;

import com.jalvotor.im.message.QXBase;

/**
 * 发送失败回执 (21x2, 9992), or a send with no reply in time.
 */
public class QXReceiptErrorMessage extends QXBase {

    private String clientMessageId;
    private String message;

    public String getClientMessageId() {
        return clientMessageId;
    }

    public String getMessage() {
        return message;
    }

    public void setClientMessageId(String clientMessageId) {
        this.clientMessageId = clientMessageId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
