/*
 * Callback interface that delivers an unread count with a message serial number.
 */
package com.jalvotor.im.core.callback;

/**
 * 合同（群组）减少回调.
 */

public interface OnQXCustomerMessageListener {

    void onQXCustomerMessage(int unreadNumber, String messageSN);

}
