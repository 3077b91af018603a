/*
 * Adds a version header, a fixed app-name header and the stored token to every outgoing request
 * before passing it down the chain; header replaces any value of the same name already present.
 */
package com.dorderia.renovation.retrofit;

import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.app.MyApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    public static final String VERSION_KEY = "YYJ-APP-VERSION";
    public static final String VERSION_VALUE = "20180228";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The token is read on each request, so a new or cleared token applies to the next call; a
        // null token is sent as an empty TOKEN header.
        String token = AuthManager.getToken(MyApplication.getContext());
        request = request.newBuilder()
                .header(VERSION_KEY, VERSION_VALUE)
                .header("YYJ-APP-NAME", "YYJ_B")
                .header("TOKEN", token == null ? "" : token)
                .build();
        Response response = chain.proceed(request);
        return response;
    }
}
