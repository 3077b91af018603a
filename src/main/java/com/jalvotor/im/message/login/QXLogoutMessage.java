/*
 * A logout request naming the session type to end, with an optional client message id.
 */
package com.jalvotor.im.message.login;

import com.jalvotor.im.message.QXBase;

public class QXLogoutMessage extends QXBase {

    private String clientMessageId;
    private String userSessionType;

    {
        // The instance initializer sets the inherited id before the constructor body runs, so each
        // logout message carries it.
        id = 1101;
    }

    public QXLogoutMessage(String userSessionType) {
        this.userSessionType = userSessionType;
    }



    public String getClientMessageId() {
        return clientMessageId;
    }

    public String getUserSessionType() {
        return userSessionType;
    }

    public void setClientMessageId(String clientMessageId) {
        this.clientMessageId = clientMessageId;
    }

    public void setUserSessionType(String userSessionType) {
        this.userSessionType = userSessionType;
    }
}
