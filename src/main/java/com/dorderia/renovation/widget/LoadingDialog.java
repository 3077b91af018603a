/*
 * A dialog built with the loading style and layout, with no title, that a tap outside it does not
 * close.
 */
package com.dorderia.renovation.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.dorderia.renovation.R;

/**
 * Description:加载中弹窗 (请求网络时显示)
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        // The window feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
