package com.jalvotor.im.message;

/**
 * <pre>
 * desc   : 可转换为传输字符串的消息
 * </pre>
 */
public interface Transferable {
    /**
     * Returns the string form that is sent over the socket.
     */
    String toTransactString() ;
}
