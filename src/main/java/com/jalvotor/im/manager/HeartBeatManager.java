/*
 * Sends a heartbeat frame over the shared WebSocket client, then asks the QXSocketClient singleton
 * to check the connection and any queued group messages. The heartbeatTask runnable sends with
 * retry enabled. It then schedules its next run by handing QXSocketClient.execute a runnable that
 * posts heartbeatTask back onto the given Handler after a delay. One heartbeatMessage instance is
 * reused for every send.
 */
package com.jalvotor.im.manager;

import android.os.Handler;

import com.jalvotor.im.core.AbsWebSocketClient;
import com.jalvotor.im.core.QXSocketClient;
import com.jalvotor.im.message.heart.QXHeartbeatMessage;
import com.jalvotor.im.utils.Log;

import java.nio.channels.NotYetConnectedException;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

/**
 * <pre>
 * desc   : 心跳管理类
 * </pre>
 */

public class HeartBeatManager {
    private QXHeartbeatMessage heartbeatMessage = new QXHeartbeatMessage();

    private AbsWebSocketClient socketClient;
    private Handler handler;

    public HeartBeatManager(AbsWebSocketClient socketClient, Handler handler) {
        this.socketClient = socketClient;
        this.handler = handler;
    }

    public void start() {
    }

    public void sendHeartbeatMessage(boolean retry, String tag) {
        if (socketClient == null) {
            return;
        }

        Log.v("发送心跳包 : " + tag);
        // If the socket is not connected, the send failure is only logged. Control falls through,
        // so the reconnect and group-message checks below still run.
        try {
            socketClient.send(heartbeatMessage.toTransactString());
        } catch (WebsocketNotConnectedException | NotYetConnectedException e) {
            e.printStackTrace();
            Log.w("sendHeartbeatMessage Exception : e = " + e);
        }
        // 检测长连接服务是否断开
        if (retry) {
            QXSocketClient.getInstance().checkRetryConnect();
        }
        // 检测是否有群消息等待发送
        QXSocketClient.getInstance().checkProcessQXGroupMessage();
    }

    private final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            sendHeartbeatMessage(true, "HeartbeatWorker");

            QXSocketClient.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // postDelayed takes milliseconds, so each run is scheduled 30 seconds after
                    // the previous one.
                    int heartbeatInterval = 30000;
                    handler.postDelayed(heartbeatTask, heartbeatInterval);
                }
            });

        }
    };
}
