/*
 * Android service that keeps the socket connection running and relays IM events to the rest of the
 * app as broadcasts. On create it reads the package name from QXIMClient's shared config and
 * registers itself as a listener for messages, executive events, project messages and other-place
 * logins; on destroy it unregisters and broadcasts a stop action. Each relayed event becomes an
 * Intent whose action is the package name plus ".im.receiver.QXMessageReceiver", limited to this
 * app's package, with a "key_type" extra and, except for other-place login, a "key_message" extra.
 * Bound clients get PushBinder to open, close or query the connection.
 */
package com.jalvotor.im.core;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.jalvotor.im.core.callback.OnExecutiveListener;
import com.jalvotor.im.core.callback.OnMessageReceiveListener;
import com.jalvotor.im.core.callback.OnOtherPlaceLoginListener;
import com.jalvotor.im.core.callback.OnProjectMessageListener;
import com.jalvotor.im.message.executive.NewQXExecutiveMessage;
import com.jalvotor.im.message.group.QXGroupMessage;
import com.jalvotor.im.message.project.QXProjectMessage;

public class QXPushService extends Service implements OnExecutiveListener, OnMessageReceiveListener, OnOtherPlaceLoginListener, OnProjectMessageListener {
    private PushBinder binder;
    private PendingIntent heartbeatIntent;
    /**
     * Taken from the shared config in onCreate, so if the service is created before
     * QXIMClient.init sets it, string concatenation makes every action start with "null".
     */
    private String packageName;

    /**
     * Thin wrapper whose methods all act on the QXSocketClient singleton, not on any state of this
     * service.
     */
    public class PushBinder extends Binder {
        public void closeConnect() {
            QXSocketClient.getInstance().close();
        }

        public boolean isOpen() {
            return QXSocketClient.getInstance().isOpen();
        }

        public void openConnect() {
            QXSocketClient.getInstance().connect();
        }
    }

    private void sendBroadcastAction(String str) {
        sendBroadcast(new Intent(str));
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.binder = new PushBinder();
        this.packageName = QXIMClient.getConfig().getPackageName();
        // Uses a fixed request code of 0, so every creation refers to the same PendingIntent for
        // this action.
        this.heartbeatIntent = PendingIntent.getBroadcast(this, 0, new Intent(this.packageName + ".im.heart.heartbeat"), 134217728);
        QXIMClient.registerMessageReceiveListener(this);
        QXIMClient.registerOnExecutiveListener(this);
        QXIMClient.registerOnProjectMessageListener(this);
        QXIMClient.registerOnOtherPlaceLoginListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sendBroadcastAction(this.packageName + ".im.heart.stop.push");
        QXIMClient.unregisterMessageReceiveListener(this);
        QXIMClient.unregisterOnExecutiveListener(this);
        QXIMClient.unregisterOnProjectMessageListener(this);
        QXIMClient.unregisterOnOtherPlaceLoginListener(this);
    }

    @Override
    public void onExecutive(NewQXExecutiveMessage newQXExecutiveMessage) {
        Intent intent = new Intent(this.packageName + ".im.receiver.QXMessageReceiver");
        // setPackage uses the Context's own package, while the action prefix uses the configured
        // package name; the two can differ.
        intent.setPackage(getPackageName());
        intent.putExtra("key_message", newQXExecutiveMessage);
        intent.putExtra("key_type", "executive");
        sendBroadcast(intent);
    }

    @Override
    public void onLoginError(String str) {
    }

    @Override
    public void onOtherPlaceLogin() {
        Intent intent = new Intent(this.packageName + ".im.receiver.QXMessageReceiver");
        intent.setPackage(getPackageName());
        intent.putExtra("key_type", "login_in_other_device");
        sendBroadcast(intent);
    }

    @Override
    public void onProjectMessageReceive(QXProjectMessage qXProjectMessage) {
        Intent intent = new Intent(this.packageName + ".im.receiver.QXMessageReceiver");
        intent.setPackage(getPackageName());
        intent.putExtra("key_message", qXProjectMessage);
        intent.putExtra("key_type", "project");
        sendBroadcast(intent);
    }

    @Override
    public void onQXMessageCanceled(QXGroupMessage qXGroupMessage) {
        Intent intent = new Intent(this.packageName + ".im.receiver.QXMessageReceiver");
        intent.setPackage(getPackageName());
        intent.putExtra("key_message", qXGroupMessage);
        // Cancellations reuse the "message" type, so a receiver cannot tell them apart from new
        // messages by key_type alone.
        intent.putExtra("key_type", "message");
        sendBroadcast(intent);
    }

    @Override
    public void onQXMessageReceive(QXGroupMessage qXGroupMessage) {
        Intent intent = new Intent(this.packageName + ".im.receiver.QXMessageReceiver");
        intent.setPackage(getPackageName());
        intent.putExtra("key_message", qXGroupMessage);
        intent.putExtra("key_type", "message");
        sendBroadcast(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        // Runs on every start request, including each startService from QXIMClient.init, so
        // repeated starts ask the socket client to connect again.
        QXSocketClient.getInstance().connect();
        return 1;
    }
}
