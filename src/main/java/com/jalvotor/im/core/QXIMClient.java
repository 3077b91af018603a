/*
 * Static entry point for the IM client: it keeps the application context and a shared QXConfig,
 * and forwards connection, binding, sending and listener calls to the QXSocketClient singleton.
 * init must run first, since it stores the context that startPushService needs and sets the
 * package name that QXPushService reads when it is created. bind and unbind update the config
 * token before passing the value on. Each register and unregister method hands its listener
 * straight to the socket client, so listener bookkeeping lives there.
 */
package com.jalvotor.im.core;

import android.content.Context;
import android.content.Intent;

import com.jalvotor.im.core.callback.OnConnectStateListener;
import com.jalvotor.im.core.callback.OnExecutiveListener;
import com.jalvotor.im.core.callback.OnMessageReceiveListener;
import com.jalvotor.im.core.callback.OnOtherPlaceLoginListener;
import com.jalvotor.im.core.callback.OnProjectListener;
import com.jalvotor.im.core.callback.OnProjectMessageListener;
import com.jalvotor.im.core.callback.OnQXCustomerMessageListener;
import com.jalvotor.im.core.callback.OnQXMessageSendStateListener;
import com.jalvotor.im.core.callback.OnQXWorkMessageListener;
import com.jalvotor.im.exception.QXIMException;
import com.jalvotor.im.message.cancel.QXCancelMessage;
import com.jalvotor.im.message.group.QXGroupMessage;

public class QXIMClient {
    /**
     * Stays null until init runs; while it is null, startPushService does nothing.
     */
    private static Context context;

    /**
     * Created once at class load; getConfig returns this same object, so a caller that changes it
     * changes the state every other caller sees.
     */
    private static QXConfig config = new QXConfig();

    /**
     * Starts QXPushService with an explicit Intent; the service then asks the socket client to
     * connect from its onStartCommand.
     */
    private static void startPushService() {
        if (context != null) {
            context.startService(new Intent(context, QXPushService.class));
        }
    }

    /**
     * Stores the token in the shared config before the socket client binds it, so
     * getConfig().getToken() reflects the latest bind.
     */
    public static void bind(String str) {
        config.setToken(str);
        QXSocketClient.getInstance().bind(str);
    }

    public static QXConfig getConfig() {
        return config;
    }

    /**
     * Only the package name is copied into the shared config; wsUrl and clientName go straight to
     * the socket client, so getConfig().getWsUrl() and getClientName() keep whatever the shared
     * config already held. The package name is set before the service starts because
     * QXPushService.onCreate reads it to build its broadcast actions.
     */
    public static void init(Context appContext, QXConfig qXConfig) {
        context = appContext;
        config.setPackageName(qXConfig.getPackageName());
        QXSocketClient.getInstance().init(appContext, qXConfig.getWsUrl(), qXConfig.getClientName());
        startPushService();
    }

    /**
     * This and the other register and unregister methods keep no state here; whatever
     * QXSocketClient does with the listener governs when it is called.
     */
    public static void registerConnectStateChangeListener(OnConnectStateListener onConnectStateListener) {
        QXSocketClient.getInstance().registerConnectStateChangeListener(onConnectStateListener);
    }

    public static void registerMessageReceiveListener(OnMessageReceiveListener onMessageReceiveListener) {
        QXSocketClient.getInstance().registerMessageReceiveListener(onMessageReceiveListener);
    }

    public static void registerOnExecutiveListener(OnExecutiveListener onExecutiveListener) {
        QXSocketClient.getInstance().registerOnExecutiveListener(onExecutiveListener);
    }

    public static void registerOnOtherPlaceLoginListener(OnOtherPlaceLoginListener onOtherPlaceLoginListener) {
        QXSocketClient.getInstance().registerOnOtherPlaceLoginListener(onOtherPlaceLoginListener);
    }

    public static void registerOnProjectCreatedListener(OnProjectListener onProjectListener) {
        QXSocketClient.getInstance().registerOnProjectCreatedListener(onProjectListener);
    }

    public static void registerOnProjectMessageListener(OnProjectMessageListener onProjectMessageListener) {
        QXSocketClient.getInstance().registerOnProjectMessageListener(onProjectMessageListener);
    }

    public static void registerOnQXCustomerMessageListener(OnQXCustomerMessageListener onQXCustomerMessageListener) {
        QXSocketClient.getInstance().registerOnQXCustomerMessageListener(onQXCustomerMessageListener);
    }

    public static void registerOnQXWorkMessageListener(OnQXWorkMessageListener onQXWorkMessageListener) {
        QXSocketClient.getInstance().registerOnQXWorkMessageListener(onQXWorkMessageListener);
    }

    public static void registerQXMessageSendStateListener(OnQXMessageSendStateListener onQXMessageSendStateListener) {
        QXSocketClient.getInstance().registerQXMessageSendStateListener(onQXMessageSendStateListener);
    }

    public static void retryConnect() {
        QXSocketClient.getInstance().retryConnect();
    }

    public static void sendMessage(QXCancelMessage qXCancelMessage) {
        QXSocketClient.getInstance().sendMessage(qXCancelMessage);
    }

    /**
     * A QXIMException from the socket client is caught here and only printed, so the caller does
     * not see a failed send.
     */
    public static void sendMessage(QXGroupMessage qXGroupMessage) {
        try {
            QXSocketClient.getInstance().sendMessage(qXGroupMessage);
        } catch (QXIMException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored token by writing an empty string, then forwards the given value to the
     * socket client.
     */
    public static void unbind(String str) {
        config.setToken("");
        QXSocketClient.getInstance().unbind(str);
    }

    public static void unregisterConnectStateChangeListener(OnConnectStateListener onConnectStateListener) {
        QXSocketClient.getInstance().unregisterConnectStateChangeListener(onConnectStateListener);
    }

    public static void unregisterMessageReceiveListener(OnMessageReceiveListener onMessageReceiveListener) {
        QXSocketClient.getInstance().unregisterMessageReceiveListener(onMessageReceiveListener);
    }

    public static void unregisterOnExecutiveListener(OnExecutiveListener onExecutiveListener) {
        QXSocketClient.getInstance().unregisterOnExecutiveListener(onExecutiveListener);
    }

    public static void unregisterOnOtherPlaceLoginListener(OnOtherPlaceLoginListener onOtherPlaceLoginListener) {
        QXSocketClient.getInstance().unregisterOnOtherPlaceLoginListener(onOtherPlaceLoginListener);
    }

    public static void unregisterOnProjectCreatedListener(OnProjectListener onProjectListener) {
        QXSocketClient.getInstance().unregisterOnProjectCreatedListener(onProjectListener);
    }

    public static void unregisterOnProjectMessageListener(OnProjectMessageListener onProjectMessageListener) {
        QXSocketClient.getInstance().unregisterOnProjectMessageListener(onProjectMessageListener);
    }

    public static void unregisterOnQXCustomerMessageListener(OnQXCustomerMessageListener onQXCustomerMessageListener) {
        QXSocketClient.getInstance().unregisterOnQXCustomerMessageListener(onQXCustomerMessageListener);
    }

    public static void unregisterOnQXWorkMessageListener(OnQXWorkMessageListener onQXWorkMessageListener) {
        QXSocketClient.getInstance().unregisterOnQXWorkMessageListener(onQXWorkMessageListener);
    }

    public static void unregisterQXMessageSendStateListener(OnQXMessageSendStateListener onQXMessageSendStateListener) {
        QXSocketClient.getInstance().unregisterQXMessageSendStateListener(onQXMessageSendStateListener);
    }
}
