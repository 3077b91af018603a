// Stand-in for OkGo 2's StringCallback (com.renovation.okgo, not served): the answer body as text.
package com.renovation.okgo.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        String body = response.body().string();
        response.close();
        return body;
    }
}
