package com.galmevik.clif;

import com.dalvotia.log.CommonLogApi;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The DK manager's request log, where no shared log interceptor is registered: method, URL, status
 * and time of each call.
 */
class DkLogInterceptor implements Interceptor {
    private static final String TAG = "DK15New";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1_000_000L;
        CommonLogApi.i(TAG, request.method() + " " + request.url() + " -> " + response.code() + " (" + tookMs + " ms)");
        return response;
    }
}
