/*
 * Static wrappers over android.util.Log, one pair per level. Each one-argument form delegates to
 * the two-argument form under the "QXIM" tag. Verbose and debug output appears only while
 * QXBusinessID.DEBUG is true; info, warning and error always log.
 */
package com.jalvotor.im.utils;

/**
 * Logging for the SDK and the app; one-argument calls log under the SDK's tag.
 */
public class Log {

    private static final String TAG = "QXIM";

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        // String.valueOf passes a null msg on as the text "null" instead of handing null to
        // android.util.Log.
        if (QXBusinessID.DEBUG) android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (QXBusinessID.DEBUG) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
