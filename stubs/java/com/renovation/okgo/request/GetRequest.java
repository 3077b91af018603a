// Stand-in for OkGo 2's GetRequest (com.renovation.okgo, not served): params go into the query string.
package com.renovation.okgo.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (String[] param : params) {
            urlBuilder.addQueryParameter(param[0], param[1]);
        }
        return builder.url(urlBuilder.build()).get().build();
    }
}
