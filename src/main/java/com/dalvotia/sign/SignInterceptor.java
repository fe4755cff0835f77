package com.dalvotia.sign;

import com.dalvotia.CommonOpenApi;
import com.dalvotia.utils.ComUtils;
import com.dalvotia.utils.HexUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Signs each request with the app's sign secret (HMAC-SHA256) over method, path, query, nonce,
 * timestamp and body, in the headers X-api-signature and X-api-timestamp. Runs as a network
 * interceptor, after the nonce header is set.
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = request.header("X-api-signature-nonce");
        String body = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        String query = request.url().encodedQuery();
        String text = request.method() + "\n" + request.url().encodedPath() + "\n"
                + (query == null ? "" : query) + "\n" + (nonce == null ? "" : nonce) + "\n"
                + timestamp + "\n" + body;
        String secret = CommonOpenApi.getInstance().getAppSecret();
        if (!ComUtils.checkString(secret)) {
            return chain.proceed(request);
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String signature = HexUtil.encodeHexStr(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            return chain.proceed(request.newBuilder()
                    .header("X-api-signature", signature)
                    .header("X-api-timestamp", timestamp)
                    .build());
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("request signing failed", e);
        }
    }
}
