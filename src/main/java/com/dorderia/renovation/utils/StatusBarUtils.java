/*
 * Reads the platform status bar height and lets an activity draw under a translucent status bar.
 * transparentFourX sets the translucent flag, then removes the space the layout set aside for the
 * bar, sizing that space with getStatusBarHeight.
 */
package com.dorderia.renovation.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class StatusBarUtils {

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework dimen by name. A missing resource yields id 0, so the method
        // returns 0 rather than throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void transparentFourX(Activity act) {
        Window window = act.getWindow();
        final ViewGroup contentLayout = (ViewGroup) act.findViewById(android.R.id.content);
        View contentChild = contentLayout.getChildAt(0);
        if (contentChild != null)
            ViewCompat.setFitsSystemWindows(contentChild, false);
        // From here on contentChild is null unless it has layout params, so the height and margin
        // checks below never read missing params.
        contentChild = null != contentChild && null != contentChild.getLayoutParams() ? contentChild : null;
        int statusBarHeight = getStatusBarHeight(act);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 如果是windowTranslucentStatus方式( 或者在style.xml中设置 ), 去除第一级contentChild的高度
        if (null != contentChild) {
            // A first child exactly as tall as the status bar is treated as a placeholder and
            // removed. The next child, which may be null, takes its place.
            if (contentChild.getLayoutParams().height == statusBarHeight) {
                contentLayout.removeView(contentChild);
                contentChild = contentLayout.getChildAt(0);
            }
        }

        // 第一级contentChild全屏
        if (null != contentChild) {
            FrameLayout.LayoutParams contentChildParam = ((FrameLayout.LayoutParams) contentChild.getLayoutParams());
            if (null != contentChildParam) {
                // Only a top margin at least as large as the bar is reduced, so it never goes
                // negative: with a 72 px bar, 100 becomes 28 and 50 is left unchanged.
                if (contentChildParam.topMargin >= statusBarHeight) {
                    contentChildParam.topMargin -= statusBarHeight;
                    contentChild.setLayoutParams(contentChildParam);
                }
            }
        }
    }
}
