package com.dalvotia.net;

import com.dalvotia.CommonOpenApi;
import com.dalvotia.log.CommonLogApi;
import com.dalvotia.sign.SignInterceptor;
import com.dalvotia.utils.ComUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The HTTP clients of the open API's services: each request goes to the host of the current
 * area (CommonOpenApi.getHostUrl), carries the app's headers and token, is signed, and has its
 * token refreshed once when the server answers 401.
 */
public class BaseOkHttpClientUtil {
    public static final long DEFAULT_TIMEOUT_MS = 30 * 1000L;
    private static OkHttpClient clientSingle;

    public static OkHttpClient getClient(long timeoutMs) {
        return newBuilder(timeoutMs).build();
    }

    /** One shared single-auth client (certificate calls). */
    public static synchronized OkHttpClient getClientSingle() {
        if (clientSingle == null) {
            clientSingle = getClient(DEFAULT_TIMEOUT_MS);
        }
        return clientSingle;
    }

    public static OkHttpClient.Builder newBuilder(long timeoutMs) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .addInterceptor(new HostInterceptor())
                .addInterceptor(new BaseTokenInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addNetworkInterceptor(new SignInterceptor());
        Interceptor logInterceptor = CommonLogApi.getLogInterceptor("log_common_iov");
        if (logInterceptor != null) {
            builder.addNetworkInterceptor(logInterceptor);
        }
        return builder;
    }

    /** Points the request at the current area's host; the "urlname" routing header is dropped. */
    static class HostInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder().removeHeader("urlname");
            CommonOpenApi api = CommonOpenApi.getInstance();
            HttpUrl base = HttpUrl.parse(api.getHostUrl(api.getAreaType()));
            if (base != null) {
                builder.url(request.url().newBuilder()
                        .scheme(base.scheme()).host(base.host()).port(base.port()).build());
            }
            return chain.proceed(builder.build());
        }
    }

    /** The app's id, environment, language, operator and, where there is one, the TSP token. */
    static class HeaderInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
            CommonOpenApi api = CommonOpenApi.getInstance();
            Request.Builder builder = chain.request().newBuilder()
                    .header("X-APP-ID", api.getAppId())
                    .header("X-ENV-TYPE", api.getEnvType())
                    .header("X-OPERATOR-CODE", api.getOperator())
                    .header("Accept-Language", api.getLanguage())
                    .header("X-api-signature-version", "1.0")
                    .header("X-api-signature-nonce", ComUtils.getNonce());
            String token = api.getToken("");
            if (ComUtils.checkString(token) && chain.request().header("Authorization") == null) {
                builder.header("Authorization", token);
            }
            return chain.proceed(builder.build());
        }
    }
}
