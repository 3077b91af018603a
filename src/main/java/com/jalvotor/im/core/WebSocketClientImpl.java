/*
 * Adapts the WebSocket library callbacks into Android Handler messages: open, close, error and
 * incoming text each post a Message whose arg1 is one of the CONNECT_ constants, so the handler's
 * thread, not the socket thread, processes them.
 */
package com.jalvotor.im.core;

import android.os.Handler;
import android.os.Message;

import com.jalvotor.im.utils.Log;

import java.net.URI;

import org.java_websocket.handshake.ServerHandshake;

public class WebSocketClientImpl extends AbsWebSocketClient {
    public static final int CONNECT_CLOSED = 2;
    public static final int CONNECT_ERROR = 3;
    public static final int CONNECT_OPENED = 1;
    public static final int CONNECT_RECV_MSG = 4;
    /**
     * Set at construction and cleared by unAttachHandler; while it is null, the callbacks post
     * nothing.
     */
    private Handler handler;

    public WebSocketClientImpl(String str, Handler handler) {
        super(URI.create(str));
        this.handler = handler;
    }

    @Override
    public void close() {
        Log.v("call close : " + getWriteThread());
        super.close();
        Log.v("getWriteThread() : " + getWriteThread().isAlive());
    }

    @Override
    public void connect() {
        super.connect();
    }

    @Override
    public void onClose(int i, String str, boolean z) {
        Log.v("onClose code = " + i + ", reason = " + str + ", remote = " + z);
        // Read once into a local so the null check and the send use the same reference even if
        // unAttachHandler runs meanwhile.
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            Message obtainMessage = currentHandler.obtainMessage();
            obtainMessage.arg1 = 2;
            // arg2 carries the close code and obj the reason text; for example, a close with code
            // 1000 posts arg1 2 and arg2 1000.
            obtainMessage.arg2 = i;
            obtainMessage.obj = str;
            currentHandler.sendMessage(obtainMessage);
        }
        "USER_LOGIN_IN_OTHER_PLACES".equals(str);
    }

    @Override
    public void onError(Exception exc) {
        Log.d("onError : " + exc);
        if (this.handler != null) {
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.arg1 = 3;
            // obj holds only the exception's message text, which may be null; the exception itself
            // is not passed on.
            obtainMessage.obj = exc.getMessage();
            this.handler.sendMessage(obtainMessage);
        }
    }

    @Override
    public void onMessage(String str) {
        Log.v("onMessage recv message = " + str + ", mStateMessageHandler is " + this.handler);
        if (this.handler != null) {
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.arg1 = 4;
            obtainMessage.obj = str;
            this.handler.sendMessage(obtainMessage);
            return;
        }
        Log.w("why this method get message ?????");
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        if (this.handler != null) {
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.arg1 = 1;
            this.handler.sendMessage(obtainMessage);
            Log.v("onOpen mStateMessageHandler = " + this.handler);
        }
    }

    /**
     * Detaches the handler so later callbacks post nothing; onMessage then logs a warning instead.
     */
    public void unAttachHandler() {
        this.handler = null;
    }
}
