// Stand-in for OkGo 2's AbsCallback (com.renovation.okgo, not served): convertSuccess turns the answer
// into T on a network thread, every other method runs on the main thread.
package com.renovation.okgo.callback;

import com.renovation.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    /** Runs last, after onSuccess (e null) or onError (t null). */
    public void onAfter(T t, Exception e) {
    }

    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
