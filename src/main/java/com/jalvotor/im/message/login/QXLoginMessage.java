/*
 * A login request that carries the token given to its constructor, an optional client message id,
 * and a session type that stays "APP_B" until changed.
 */
package com.jalvotor.im.message.login;

import com.jalvotor.im.message.QXBase;

public class QXLoginMessage extends QXBase {

    private String clientMessageId;
    private String token;
    private String userSessionType = "APP_B";

    public QXLoginMessage(String token) {
        this.token = token;
        // The id is set in this one constructor, which every instance goes through since no other
        // is declared.
        this.id = 1001;
    }

    public String getClientMessageId() {
        return clientMessageId;
    }

    public String getToken() {
        return token;
    }

    public String getUserSessionType() {
        return userSessionType;
    }

    public void setClientMessageId(String clientMessageId) {
        this.clientMessageId = clientMessageId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserSessionType(String userSessionType) {
        this.userSessionType = userSessionType;
    }
}
