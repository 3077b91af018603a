package com.jalvotor.im.utils;

/**
 * Clock for the client's timers (heartbeat, reconnect, receive timeout).
 */
public class LogTime {

    public static long getLogTime() {
        return System.currentTimeMillis();
    }
}
