/*
 * Shows a given text through the imported Toast class. toastLong passes 1 and toastShort passes 0
 * as the duration argument.
 */
package com.dorderia.renovation.utils;

import android.content.Context;

import com.yiguo.toast.Toast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

public class ToastUtils {

    public static void getOkGoError(Exception e) {
        if (e instanceof HttpException) {//HTTP错误
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            String msg = httpException.getMessage();
            switch (code) {
                case 502:
                    break;
                default:
                    break;
            }

        } else if (e instanceof SocketTimeoutException) {
        } else if (e instanceof ConnectException) {
        }
    }

    /**
     * @param context  上下文
     * @param content 内容
     */
    public static void toastLong(Context context, String content) {
        Toast.makeText(context, content, 1).show();
    }

    /**
     * @param context  上下文
     * @param content 内容
     */
    public static void toastShort(Context context, String content) {
        // Each call builds a new toast, unlike Toaster.showShort, which reuses a single one.
        Toast.makeText(context, content, 0).show();
    }
}
