// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (not served): hands out the share
// targets by name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
