/*
 * OkHttp interceptor that rewrites each request's URL with combinePrefix, which puts the
 * configured baseUrl in front of URLs without a scheme, and then passes the rebuilt request down
 * the chain. Until setBaseUrl is called, URLs go through unchanged.
 */
package com.jallaza.sweet.lib.common.http.impl;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlPrefixInterceptor implements Interceptor {

    private String baseUrl;

    public static UrlPrefixInterceptor createInstance() {
        return new UrlPrefixInterceptor();
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String url = combinePrefix(chain.request().url().toString());
        Request newRequest = chain.request().newBuilder().url(url).build();
        return chain.proceed(newRequest);
    }

    // Prepends baseUrl to URLs that have no scheme; failures leave the URL unchanged
    private String combinePrefix(String url) {
        try {
            if (!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() == null && !TextUtils.isEmpty(baseUrl)) {
                String basePrefix = baseUrl;
                if (basePrefix.endsWith("/")) {
                    basePrefix = basePrefix.substring(0, basePrefix.length() - 1);
                }
                if (url.startsWith("/")) {
                    url = url.substring(1);
                }
                url = basePrefix + "/" + url;
            }
        } catch (Exception ex) {
        }
        return url;
    }
}
