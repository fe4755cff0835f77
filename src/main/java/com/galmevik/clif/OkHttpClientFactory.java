/*
 * Builds the OkHttp client used by RetrofitFactory: fixed timeouts, request signing, logging,
 * token handling and a header interceptor that also decrypts every response body. OkHttp runs
 * application interceptors in the order they were added and runs them before network interceptors.
 * As a result, the headers from HeaderInterceptor are already on the request when SignInterceptor
 * and a network log interceptor see it. Response bodies are decrypted before BaseTokenInterceptor
 * or DkLogInterceptor read them.
 */
package com.galmevik.clif;

import static com.galmevik.base.Config.ACCEPT;

import com.dalvotia.CommonOpenApi;
import com.dalvotia.log.CommonLogApi;
import com.dalvotia.net.BaseTokenInterceptor;
import com.dalvotia.sign.SignInterceptor;
import com.dalvotia.utils.ComUtils;
import com.digitalkey.jnilib.JniUtils;
import com.galmevik.utils.AESUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpClientFactory {

    /**
     * Builds the HTTP client with timeouts, signing, logging, token and header interceptors.
     */
    public static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 30 * 1000L milliseconds gives 30 seconds each for connect, write and read.
        builder.connectTimeout(30 * 1000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30 * 1000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(30 * 1000L, TimeUnit.MILLISECONDS);

        // As a network interceptor it runs after every application interceptor, so it sees the
        // headers that HeaderInterceptor adds.
        builder.addNetworkInterceptor(new SignInterceptor());

        // Uses the shared log interceptor when one is registered under this name, otherwise DkLogInterceptor.
        if (CommonLogApi.getLogInterceptor("DK15New") != null) {
            // As a network interceptor this log sees the encrypted body as received, while
            // DkLogInterceptor, as the outermost application interceptor, sees the decrypted body.
            builder.addNetworkInterceptor(CommonLogApi.getLogInterceptor("DK15New"));
        } else {
            builder.addInterceptor(new DkLogInterceptor());
        }
        builder.addInterceptor(new BaseTokenInterceptor());

        builder.addInterceptor(new HeaderInterceptor());

        return builder.build();
    }

    /**
     * Adds the fixed and per-request headers, sends the request, then replaces the response body
     * with its decrypted text.
     */
    static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // Values are read from CommonOpenApi on each request, so changes to the app id,
            // language, environment or operator apply to the next call. X-AUTH-API carries the JNI
            // auth key after AESUtil encryption. addHeader appends, so any header of the same name
            // set upstream is kept as well.
            builder.addHeader("X-APP-ID", CommonOpenApi.getInstance().getAppId())
                    .addHeader("Accept-Language", CommonOpenApi.getInstance().getCommonConfig().getLanguage())
                    .addHeader("Accept", ACCEPT)
                    .addHeader("Connection", "close")
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("X-ENV-TYPE", CommonOpenApi.getInstance().getEnvType())
                    .addHeader("X-AUTH-API", AESUtil.encryptData(JniUtils.getInstance().getBleAuthKey()))
                    .addHeader("X-OPERATOR-CODE", CommonOpenApi.getInstance().getCommonConfig().getOperator());
            //Get token

            String token = CommonOpenApi.getInstance().getToken("");

            // The Authorization header is added only when ComUtils.checkString accepts the token;
            // otherwise the request goes out without it.
            if (ComUtils.checkString(token)) {
                builder.addHeader("Authorization", token);
            }
            // A fresh nonce is taken for every request and sent with the signature version.
            Request withToken = builder
                    .addHeader("X-api-signature-version", "1.0")
                    .addHeader("X-api-signature-nonce", ComUtils.getNonce())
                    .build();

            Response response = chain.proceed(withToken);
            // The content type is captured before the body is read, so the decrypted replacement
            // keeps the same media type.
            MediaType mediaType = response.body().contentType();
            // string() reads the whole body and closes it, so it cannot be read again; this is why
            // a new body is built below.
            String encrypted = response.body().string();  //响应体字符串
            String decrypted = AESUtil.decryptData(encrypted); //解密后的字符串
            ResponseBody responseBody = ResponseBody.create(mediaType, decrypted);
            // The returned response keeps the original status and headers but carries the
            // decrypted text as its body.
            response = response.newBuilder().body(responseBody).build();
            return response;
        }
    }

}
