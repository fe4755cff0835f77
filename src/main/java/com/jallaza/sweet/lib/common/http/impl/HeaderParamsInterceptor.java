/*
 * OkHttp interceptor that adds the accumulated common headers plus a fixed platform header to each
 * request passing through it. addHeaderParam merges new entries into a shared map under the
 * instance lock. intercept copies that map under the same lock before use, so headers added
 * concurrently do not change the set applied to a request already in progress.
 */
package com.jallaza.sweet.lib.common.http.impl;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * desc: 请求上下文中添加请求头, 给逻辑层提供入口
 */
public class HeaderParamsInterceptor implements Interceptor {

    private HashMap<String, Object> mHeaders;

    public HeaderParamsInterceptor() {
        mHeaders = new HashMap<>();
    }

    public synchronized void addHeaderParam(HashMap<String, Object> headers) {
        mHeaders.putAll(headers);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        //添加请求头
        HashMap<String, Object> headers;
        synchronized (this) {
            headers = new HashMap<>(mHeaders);
        }
        OkHttpUtil.addHeaders(builder, headers);

        //添加平台相关
        addPlatformParam(builder);

        Request request = builder.build();
        return chain.proceed(request);
    }

    private void addPlatformParam(Request.Builder builder) {
        builder.addHeader("platform", "android");
    }
}
