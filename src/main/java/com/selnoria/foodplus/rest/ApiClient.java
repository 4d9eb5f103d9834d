package com.selnoria.foodplus.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One shared Retrofit client for ApiInterface. It is built on first use and built again only when
 * the base URL setting changes.
 */
public class ApiClient {

    // Setting: the system property "foodplus.api.url" is the shop API base URL. It must end with
    // "/", since every ApiInterface path is relative to it.
    private static final String BASE_URL_PROPERTY = "foodplus.api.url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    public static Retrofit getRetrofitClient() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    // Scalars comes first, so the JSON text callers build is sent as it is and
                    // Gson only handles the typed models.
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks touch views, so they run on the main thread, as Retrofit does by
                    // default on a device.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable runnable) {
                            mainHandler.post(runnable);
                        }
                    })
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
