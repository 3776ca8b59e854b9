package com.lzy.okgo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkGo HTTP library, which no registry serves: it hands every request on to one
 * OkHttp client. Only what the app calls is here.
 */
public class OkGo {

    private static OkGo instance;
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Cancels every pending and running request.
     */
    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }
}
