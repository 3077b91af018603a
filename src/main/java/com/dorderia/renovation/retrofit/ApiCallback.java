/*
 * Turns each HttpResponse an RxJava stream emits into onSuccess or onFailure calls for subclasses,
 * and turns stream errors into onFailure with a code and a user message. onFinish runs when the
 * stream ends, from onCompleted or after onError, not after each item.
 */
package com.dorderia.renovation.retrofit;

import android.content.Intent;

import com.jalvotor.im.utils.Log;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.ui.MainActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import rx.Subscriber;

public abstract class ApiCallback<T> extends Subscriber<HttpResponse<T>> {

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Log.v("ApiCallback", "call onError " + e);
        // An HttpException passes its real status code; 500, 502, 504, 403 and 404 get a fixed
        // message ending in that code, while any other code keeps the exception's own message.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            String msg = httpException.getMessage();
            if (code == 500) {
                msg = "服务器异常，请稍后再试(500)";
            } else if (code == 502) {
                msg = "服务器异常，请稍后再试(502)";
            } else if (code == 504) {
                msg = "无法连接到服务器(504)";
            } else if (code == 403) {
                msg = "服务器异常，请稍后再试(403)";
            } else if (code == 404) {
                msg = "服务器异常，请稍后再试(404)";
            }
            onFailure(code, msg);
        } else if (e instanceof SocketTimeoutException) {
            onFailure(0, "网络请求超时,请重试");
        } else if (e instanceof ConnectException) {
            onFailure(0, "服务器连接失败,请稍后重试");
        } else if (e instanceof UnknownHostException) {
            onFailure(0, "网络连接失败,请检查网络");
        } else {
            onFailure(0, "网络连接失败,请重试");
        }
        // Rx does not call onCompleted after onError, so onFinish is called here for subclasses.
        onFinish();
    }

    @Override
    public void onNext(HttpResponse<T> response) {
        if (response.isStatus()) {
            onSuccess(response.getData());
        } else if (response.getErrorCode() == 1001) {
            MyApplication.getContext().sendBroadcast(new Intent(MainActivity.class.getName()));
            onFailure(response.getErrorCode(), "帐号已过期,请重新登录");
        } else {
            onFailure(response.getErrorCode(), response.getMessage());
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(int errorCode, String message);

    public abstract void onFinish();
}
