/*
 * Holds the client name, package name, token and WebSocket URL as plain mutable strings;
 * QXIMClient keeps one shared instance, copying in the package name at init and the token on bind
 * or unbind.
 */
package com.jalvotor.im.core;

public class QXConfig {
    private String clientName;
    private String packageName;
    private String token;
    private String wsUrl;

    public QXConfig() {
    }

    /**
     * Leaves clientName and token null until their setters run.
     */
    public QXConfig(String packageName, String wsUrl) {
        this.packageName = packageName;
        this.wsUrl = wsUrl;
    }

    public String getClientName() {
        return this.clientName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getToken() {
        return this.token;
    }

    public String getWsUrl() {
        return this.wsUrl;
    }

    public void setClientName(String str) {
        this.clientName = str;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setToken(String str) {
        this.token = str;
    }

    public void setWsUrl(String str) {
        this.wsUrl = str;
    }
}
