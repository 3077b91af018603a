/*
 * Static shortcuts that pass dp-to-pixel conversion and soft keyboard hiding unchanged to Utils.
 */
package com.dorderia.renovation.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 屏幕相关
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        return Utils.dipToPixels(context, dpValue);
    }

    public static void hideSoftInput(Activity activity) {
        Utils.hideSoftInput(activity);
    }
}
