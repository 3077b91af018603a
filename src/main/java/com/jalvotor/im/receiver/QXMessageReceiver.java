package com.jalvotor.im.receiver;

import android.content.BroadcastReceiver;

/**
 * Receives QXPushService's broadcasts (action "&lt;package&gt;.im.receiver.QXMessageReceiver",
 * extras key_type and key_message); the app's receiver extends it and handles each type.
 */
public abstract class QXMessageReceiver extends BroadcastReceiver {
}
