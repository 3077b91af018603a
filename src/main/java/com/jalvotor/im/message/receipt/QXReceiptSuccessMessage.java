/*
 * Successful-send receipt: it pairs the client's own clientMessageId with the sn the server
 * assigned, through plain getters and setters on top of QXBase.
 */
package com.jalvotor.im.message.receipt;

import com.jalvotor.im.message.QXBase;

/**
 * 发送成功回执 (21x1, 9991): the server's sn for the client's message.
 */
public class QXReceiptSuccessMessage extends QXBase {

    private String clientMessageId;
    private String sn;

    public String getClientMessageId() {
        return clientMessageId;
    }

    public String getSn() {
        return sn;
    }

    public void setClientMessageId(String clientMessageId) {
        this.clientMessageId = clientMessageId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
