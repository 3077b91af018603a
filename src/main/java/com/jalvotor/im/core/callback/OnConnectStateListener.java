package com.jalvotor.im.core.callback;

/**
 * 长连接状态回调接口类.
 */

public interface OnConnectStateListener {

    /**
     * 连接成功(已经连接上了服务器).
     */
    void onConnectOpened();

    /**
     * 连接已经关闭(连接中断了).
     *
     * @param code   code
     * @param reason reason
     */
    void onConnectClosed(int code, String reason);

    /**
     * 连接出错.
     *
     * @param error error
     */
    void onConnectError(String error);

}
