// Stand-in for OkGo 2's PostRequest (com.renovation.okgo, not served): a form body, or a multipart
// body once a file is added.
package com.renovation.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private final List<String> fileKeys = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest params(String key, File file) {
        fileKeys.add(key);
        files.add(file);
        return this;
    }

    public PostRequest addFileParams(String key, List<File> files) {
        if (files != null) {
            for (File file : files) {
                params(key, file);
            }
        }
        return this;
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] param : params) {
                form.add(param[0], param[1]);
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] param : params) {
                multipart.addFormDataPart(param[0], param[1]);
            }
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(fileKeys.get(i), file.getName(), RequestBody.create(mediaType, file));
            }
            body = multipart.build();
        }
        return builder.url(url).post(wrapProgress(body)).build();
    }
}
