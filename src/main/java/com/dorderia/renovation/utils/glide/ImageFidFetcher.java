/*
 * Fetches the bytes for an ImageFid over HTTP in two steps. When the model has no url, it first
 * requests a JSON document keyed by the fid, reads its "data" field as the url and stores that url
 * on the model. It then sends a GET to the url and hands Glide the response body stream. The
 * cancelled flag and both Call fields let cancel() abort whichever request is running, and
 * cleanup() closes the stream afterwards.
 */
package com.dorderia.renovation.utils.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.jalvotor.im.utils.Log;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageFidFetcher implements DataFetcher<InputStream> {
    private final ImageFid model;
    private InputStream stream;
    private volatile boolean cancelled;
    private Call urlCall;
    private Call dataCall;

    public ImageFidFetcher(ImageFid model) {
        this.model = model;
    }

    @Override
    public InputStream loadData(Priority priority) {
        String url = model.getUrl();
        Log.e("url", "url==" + url);
        // A url already stored on the model, for instance by an earlier fetcher sharing it through
        // ImageFidLoader's cache, skips the lookup request.
        if (url == null) {
            if (cancelled) {
                return null;
            }

            url = fetchUrl();

            if (url == null) {
                return null;
            }

            model.setUrl(url);
        }

        if (cancelled) {
            return null;
        }
        Log.e("url", "url==" + url);
        stream = openStream(url);

        return stream;
    }

    private String fetchUrl() {
        urlCall = buildCall("https://api.app.example/avatar.do?getUrl=true&userId=" + model.getFid());

        try {
            String json = urlCall.execute().body().string();
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.getString("data");
            return url;
        } catch (IOException | JSONException e) {
            if (!cancelled) {
                throw new RuntimeException(e);
            }
        }

        return null;
    }

    private InputStream openStream(String url) {
        InputStream inputStream = null;
        dataCall = buildCall(url);

        try {
            inputStream = dataCall.execute().body().byteStream();
        } catch (IOException e) {
            if (!cancelled) {
                throw new RuntimeException(e);
            }
        }

        return inputStream;
    }

    private Call buildCall(String url) {
        Request request = new Request.Builder().url(url).get().build();
        return OkHttpManager.getClient().newCall(request);
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Ignored
            } finally {
                stream = null;
            }
        }
    }

    /**
     * The id is the fid alone, consistent with ImageFid equality.
     */
    @Override
    public String getId() {
        return model.getFid();
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (urlCall != null) urlCall.cancel();
        if (dataCall != null) dataCall.cancel();
    }
}
