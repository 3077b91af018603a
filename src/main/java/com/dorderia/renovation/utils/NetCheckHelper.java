/*
 * Passes the network availability check unchanged to Utils.isConnected.
 */
package com.dorderia.renovation.utils;

import android.content.Context;

/**
 * 网络检查
 */
public class NetCheckHelper {

    public static boolean isNetworkAvailable(Context context) {
        return Utils.isConnected(context);
    }
}
