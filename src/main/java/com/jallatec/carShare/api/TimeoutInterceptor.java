/*
 * Gives selected requests their own timeouts. The constructor copies a map of URL substrings to
 * millisecond values, and intercept applies the first matching positive value to the connect,
 * write and read timeouts of that one call. Unmatched requests keep the client's settings; for
 * example, a map of upload-base64-file to 60000 gives uploads 60 seconds.
 */
package com.jallatec.carShare.api;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 针对指定 URL 的超时拦截器
 */
public class TimeoutInterceptor implements Interceptor {


    private final Map<String, Integer> urlTimeouts = new HashMap<>();

    public TimeoutInterceptor(Map<String, Integer> urlTimeouts) {
        if (urlTimeouts != null && urlTimeouts.size() > 0) {
            this.urlTimeouts.putAll(urlTimeouts);
        }
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();


        boolean withNewTimeout = false;
        int timeout = 0;
        // 使用第一个匹配 URL 且超时大于 0 的配置
        for (Map.Entry<String, Integer> entry : urlTimeouts.entrySet()) {
            // Keys match as substrings of the full URL, query included, and a HashMap has no fixed
            // iteration order, so when two keys match it is not determined which timeout wins.
            if (url.contains(entry.getKey()) && entry.getValue() > 0) {
                withNewTimeout = true;
                timeout = entry.getValue();
                break;
            }
        }

        if (withNewTimeout) {
            return chain.withConnectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(timeout, TimeUnit.MILLISECONDS)
                    .withReadTimeout(timeout, TimeUnit.MILLISECONDS)
                    .proceed(request);
        } else {
            return chain.proceed(request);
        }
    }

}
