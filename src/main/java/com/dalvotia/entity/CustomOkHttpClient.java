package com.dalvotia.entity;

import okhttp3.OkHttpClient;

/**
 * An OkHttp client together with the TLS mode it was built for (CustomOkHttpClientUtil): a
 * mutual-TLS client carries the user's HTTPS certificate, a plain one does not.
 */
public class CustomOkHttpClient {
    public OkHttpClient okHttpClient;
    public boolean httpsMutualAuth;

    public CustomOkHttpClient(OkHttpClient okHttpClient, boolean httpsMutualAuth) {
        this.okHttpClient = okHttpClient;
        this.httpsMutualAuth = httpsMutualAuth;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
