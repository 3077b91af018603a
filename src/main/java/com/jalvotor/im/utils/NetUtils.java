/*
 * Answers two connectivity questions through the Android ConnectivityManager: whether any known
 * network is in the CONNECTED state, and whether the active network reports itself available. Both
 * methods are stateless, and isNetworkAvailable returns false rather than throwing on a null
 * context or a missing active network.
 */
package com.jalvotor.im.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class NetUtils {
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // On API 21 and later the method walks Network handles, and older releases use the
        // NetworkInfo array; in both branches the first CONNECTED network ends the search, so the
        // order of networks does not matter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } else {
            if (connectivityManager != null) {
                NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
                if (networkInfo != null)
                    for (NetworkInfo info : networkInfo)
                        if (info.getState() == NetworkInfo.State.CONNECTED) {
                            // Only the older branch logs which kind of network matched before
                            // returning.
                            Log.v("Network", "NETWORK_NAME: " + info.getTypeName());
                            return true;
                        }
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context paramContext) {
        if (paramContext == null) {
            return false;
        }

        try {
            ConnectivityManager connManager = (ConnectivityManager) paramContext.
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                // With no active network getActiveNetworkInfo returns null, so this call throws
                // and the catch below turns that into false.
                return networkInfo.isAvailable();
            }
        } catch (Exception localException) {
            return false;
        }
        return false;
    }
}
