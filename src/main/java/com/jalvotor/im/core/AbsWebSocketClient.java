package com.jalvotor.im.core;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;

/**
 * Base of the socket client over Java-WebSocket's 1.3 client (connect, close, send, isOpen,
 * isConnecting, getReadyState come from it). Adds the thread that carries the connection.
 */
public abstract class AbsWebSocketClient extends WebSocketClient {

    /**
     * An unstarted thread until the connection runs, so getWriteThread() is never null.
     */
    private Thread writeThread = new Thread();

    public AbsWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void run() {
        writeThread = Thread.currentThread();
        super.run();
    }

    public Thread getWriteThread() {
        return writeThread;
    }
}
