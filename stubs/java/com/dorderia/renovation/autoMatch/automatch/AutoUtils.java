// Stand-in for AutoLayout's AutoUtils (a screen-fit library, kept under a renamed package and not
// served): autoSize(View) scales a view's pixel sizes from the design width the manifest names
// (meta-data "design_width") to the screen width; with no design width it leaves the view as laid out.
package com.dorderia.renovation.autoMatch.automatch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {

    public static void autoSize(View view) {
        float scale = scale(view.getContext());
        if (scale == 1f) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) params.width = Math.round(params.width * scale);
            if (params.height > 0) params.height = Math.round(params.height * scale);
            view.setLayoutParams(params);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
    }

    private static float scale(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            int designWidth = info.metaData == null ? 0 : info.metaData.getInt("design_width", 0);
            if (designWidth <= 0) return 1f;
            return context.getResources().getDisplayMetrics().widthPixels / (float) designWidth;
        } catch (PackageManager.NameNotFoundException e) {
            return 1f;
        }
    }
}
