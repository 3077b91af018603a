/*
 * Lazily builds and caches one Retrofit instance: an OkHttp client with the header interceptor and
 * 30-second read and connect timeouts, Gson that routes WorkBaseBean through WorkObjectParse, and
 * the RxJava call adapter so service methods can return Observables.
 */
package com.dorderia.renovation.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppClientWork {
    private static Retrofit retrofitInstance = null;

    public static Retrofit retrofit() {
        if (retrofitInstance == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new HeaderInterceptor());
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.connectTimeout(30, TimeUnit.SECONDS);
            OkHttpClient okHttpClient = builder.build();
            GsonBuilder gsonBuilder = new GsonBuilder();

            // Gson applies this adapter only where the declared type is exactly WorkBaseBean; a
            // field typed as a subclass such as Task is parsed by Gson directly.
            gsonBuilder.registerTypeAdapter(WorkBaseBean.class, new WorkObjectParse());
            Gson gson = gsonBuilder.create();

            retrofitInstance = new Retrofit.Builder()
                    .baseUrl("https://api.app.example/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofitInstance;
    }
}
