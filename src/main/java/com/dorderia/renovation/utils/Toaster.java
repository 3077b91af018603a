/*
 * Shows toast messages, mostly fixed texts for submit, load and empty-list outcomes, and turns
 * network errors into user-facing text in showOnError. Every string message except the long ones
 * goes through showShort(Context, String), which keeps one static toast. The long and resource-id
 * variants create a new toast on each call.
 */
package com.dorderia.renovation.utils;

import android.content.Context;

import com.yiguo.toast.Toast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

public class Toaster {
    /**
     * Used only by showShort(String); it is created with the first caller's application context and reused
     * afterwards, so later contexts are ignored.
     */
    private static Toast cachedToast;

    public static void showCommitFailSaveDraft(Context context) {
        showShort(context, "提交失败,已存至草稿箱");

    }

    public static void showLong(Context context, int id) {
        Toast.makeText(context, id, 1).show();
    }

    public static void showLong(Context context, String text) {
        Toast.makeText(context, text, 1).show();
    }

    /**
     * 统一管理网络请求出错的提示
     */
    public static void showOnError(Throwable t, Context mContext) {
        String errorMsg = "数据错误";
        // An HTTP error first takes the exception's message. 404 and 502 replace it with a
        // server-error text, 504 with a cannot-connect text, and any other code shows the message
        // as it is.
        if (t instanceof HttpException) {//HTTP错误
            HttpException httpException = (HttpException) t;
            int code = httpException.code();
            String msg = httpException.getMessage();
            errorMsg = msg;
            switch (code) {
                case 404:
                    errorMsg = "服务器异常，请稍后再试";
                    break;
                case 502:
                    errorMsg = "服务器异常，请稍后再试";
                    break;
                case 504:
                    errorMsg = "无法连接到服务器";
                    break;
                default:
                    break;
            }

        } else if (t instanceof SocketTimeoutException) {
            errorMsg = "网络请求超时,请重试";
        } else if (t instanceof ConnectException || t instanceof UnknownHostException) {
            errorMsg = "网络连接失败,请检查网络";
        } else {
            errorMsg = "数据错误";
        }
        showShort(mContext, errorMsg);
    }

    public static void showShort(Context context, int id) {
        Toast.makeText(context, id, 0).show();
    }

    public static void showShort(Context context, String text) {
        if (cachedToast == null) {
            // The toast is built from the application context, so the static field does not keep
            // the first caller's activity alive.
            cachedToast = Toast.makeText(context.getApplicationContext(), text, 0);
        } else {
            // Later calls only swap the text and show the same toast again.
            cachedToast.setText(text);
        }
        cachedToast.show();
    }

    public static void showShortCommitFail(Context context) {
        showShort(context, "提交失败!");
    }

    public static void showShortCommitSuccess(Context context) {
        showShort(context, "提交成功");
    }

    public static void showShortLoadFail(Context context) {
        showShort(context, "加载失败!");
    }

    public static void showShortLoadFinish(Context context) {
        showShort(context, "抱歉，我是有底线的");
    }

    public static void showShortNoData(Context context) {
        showShort(context, "好冷清!");
    }
}
