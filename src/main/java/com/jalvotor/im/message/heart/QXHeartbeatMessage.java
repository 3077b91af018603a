/*
 * A heartbeat with an optional client message id and data string; the instance initializer stamps
 * the inherited id on every instance, and both fields stay null until their setters run.
 */
package com.jalvotor.im.message.heart;

import com.jalvotor.im.message.QXBase;

public class QXHeartbeatMessage extends QXBase {

    private String clientMessageId;
    private String data;

    {
        id = 1;
    }

    public QXHeartbeatMessage() {
    }

    public String getClientMessageId() {
        return clientMessageId;
    }

    public String getData() {
        return data;
    }

    public void setClientMessageId(String clientMessageId) {
        this.clientMessageId = clientMessageId;
    }

    public void setData(String data) {
        this.data = data;
    }
}
