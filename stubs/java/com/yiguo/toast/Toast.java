// Stand-in for com.yiguo.toast.Toast (not served): the makeText/setText/show calls the app makes,
// shown through Android's own Toast.
package com.yiguo.toast;

import android.content.Context;

public class Toast {

    private final android.widget.Toast mToast;

    private Toast(android.widget.Toast toast) {
        mToast = toast;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return new Toast(android.widget.Toast.makeText(context, text, duration));
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return new Toast(android.widget.Toast.makeText(context, resId, duration));
    }

    public void setText(CharSequence text) {
        mToast.setText(text);
    }

    public void show() {
        mToast.show();
    }
}
