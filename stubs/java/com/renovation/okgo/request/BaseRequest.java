// Stand-in for OkGo 2's BaseRequest (com.renovation.okgo, not served): the builder calls the app makes
// (tag, params, headers, timeouts, callback) and the two ways to run it, both through OkHttp 3.
package com.renovation.okgo.request;

import android.os.SystemClock;
import android.util.Log;

import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected final List<String[]> params = new ArrayList<>();
    private final List<String[]> headers = new ArrayList<>();
    private Object tag;
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;
    protected AbsCallback callback;

    public BaseRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.add(new String[]{key, value});
        return (R) this;
    }

    /** isReplace (default true) drops an earlier value of the same key. */
    public R params(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return (R) this;
        if (isReplace.length == 0 || isReplace[0]) {
            for (int i = params.size() - 1; i >= 0; i--) {
                if (params.get(i)[0].equals(key)) params.remove(i);
            }
        }
        params.add(new String[]{key, value});
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, float value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    public R connTimeOut(long connTimeOut) {
        this.connectTimeout = connTimeOut;
        return (R) this;
    }

    public R readTimeOut(long readTimeOut) {
        this.readTimeout = readTimeOut;
        return (R) this;
    }

    public R writeTimeOut(long writeTimeOut) {
        this.writeTimeout = writeTimeOut;
        return (R) this;
    }

    /** The callback hears upload progress of a request run with execute(). */
    public R setCallback(AbsCallback callback) {
        this.callback = callback;
        return (R) this;
    }

    protected abstract Request generateRequest(Request.Builder builder);

    private Call newCall() {
        Request.Builder builder = new Request.Builder();
        for (String[] header : headers) {
            builder.header(header[0], header[1]);
        }
        if (tag != null) builder.tag(tag);
        Request request = generateRequest(builder);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (connectTimeout > 0 || readTimeout > 0 || writeTimeout > 0) {
            OkHttpClient.Builder timed = client.newBuilder();
            if (connectTimeout > 0) timed.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            if (readTimeout > 0) timed.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            if (writeTimeout > 0) timed.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            client = timed.build();
        }
        // Only the method and address are logged here, and later the status code and address.
        // OkGo's debug mode logs through an interceptor that also prints headers and bodies.
        log(request.method() + " " + request.url());
        return client.newCall(request);
    }

    /** Runs the request on the calling thread. */
    public Response execute() throws IOException {
        Response response = newCall().execute();
        log(response.code() + " " + response.request().url());
        return response;
    }

    /** Runs the request on OkHttp's threads; the callback hears the outcome on the main thread. */
    public <T> void execute(final AbsCallback<T> callback) {
        this.callback = callback;
        callback.onBefore(this);
        newCall().enqueue(new Callback() {
            int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (retries < OkGo.getInstance().getRetryCount()) {
                    retries++;
                    call.clone().enqueue(this);
                    return;
                }
                sendFailure(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                log(response.code() + " " + response.request().url());
                // Every status outside 200–299 fails here, with convertSuccess never called. OkGo
                // 2 reports only 404 and codes of 500 and up as failures, and hands other answers
                // to convertSuccess.
                if (!response.isSuccessful()) {
                    sendFailure(callback, call, response, new IllegalStateException("server answered " + response.code()));
                    return;
                }
                try {
                    final T data = callback.convertSuccess(response);
                    if (call.isCanceled()) return;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data, call, response);
                            callback.onAfter(data, null);
                        }
                    });
                } catch (Exception e) {
                    sendFailure(callback, call, response, e);
                }
            }
        });
    }

    private <T> void sendFailure(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        if (call.isCanceled()) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }

    private void post(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }

    private void log(String line) {
        String debugTag = OkGo.getInstance().getDebugTag();
        if (debugTag != null) Log.d(debugTag, line);
    }

    /** Wraps a body so the callback hears how much of it has been sent. */
    protected RequestBody wrapProgress(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                final long start = SystemClock.elapsedRealtime();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final AbsCallback listener = callback;
                        if (listener == null) return;
                        final long current = written;
                        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
                        final long speed = current * 1000 / elapsed;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.upProgress(current, total, total > 0 ? current * 1.0f / total : 0, speed);
                            }
                        });
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }
}
