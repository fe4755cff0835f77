/*
 * Records an OkHttp call as an HttpTransaction: request data is captured before the call proceeds,
 * and timing and the response after it. The finished record goes to the receiver through deliver.
 * Bodies are decoded as text by readText, which caps each at maxContentLength bytes and falls back
 * to UTF-8. A failed call is delivered with only its error and then rethrown, so the chain sees
 * the same exception.
 */
package com.telsalio.chuck;

import android.content.Context;

import com.telsalio.chuck.internal.data.HttpTransaction;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * An OkHttp interceptor that records each request and its response (or error) as an
 * HttpTransaction and hands it to the HttpLogReceiver. Bodies up to maxContentLength are kept.
 */
public class ChuckInterceptor implements Interceptor {
    private final Context context;
    private long maxContentLength = 250000L;
    private HttpLogReceiver httpLogReceiver;

    public ChuckInterceptor(Context context) {
        // Only the application context is kept, so the interceptor does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public void setHttpLogReceiver(HttpLogReceiver httpLogReceiver) {
        this.httpLogReceiver = httpLogReceiver;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpTransaction transaction = new HttpTransaction();
        transaction.setRequestDate(new Date());
        transaction.setMethod(request.method());
        transaction.setUrl(request.url().toString());
        transaction.setRequestHeaders(request.headers());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            transaction.setRequestBody(readText(buffer, requestBody.contentType()));
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            transaction.setError(e.toString());
            deliver(transaction);
            throw e;
        }
        // Nanoseconds become whole milliseconds by integer division, so 12,345,678 ns gives 12.
        transaction.setTookMs((System.nanoTime() - start) / 1000000L);
        transaction.setResponseCode(response.code());
        ResponseBody body = response.body();
        if (body != null) {
            BufferedSource source = body.source();
            // Asks the source to buffer the whole body, and reading a clone of that buffer leaves
            // the bytes in place for whoever consumes the response.
            source.request(Long.MAX_VALUE);
            transaction.setResponseBody(readText(source.getBuffer().clone(), body.contentType()));
        }
        deliver(transaction);
        return response;
    }

    private String readText(Buffer buffer, MediaType contentType) {
        Charset charset = contentType == null ? StandardCharsets.UTF_8 : contentType.charset(StandardCharsets.UTF_8);
        // A 300,000-byte body is cut to its first 250,000 bytes, and a decoding failure yields
        // null instead of failing the call.
        long size = Math.min(buffer.size(), maxContentLength);
        try {
            return buffer.readString(size, charset);
        } catch (Exception e) {
            return null;
        }
    }

    private void deliver(HttpTransaction transaction) {
        // With no receiver set, each transaction is built and then dropped.
        if (httpLogReceiver != null) {
            httpLogReceiver.seadHttpLog(transaction);
        }
    }

    public interface HttpLogReceiver {
        void seadHttpLog(HttpTransaction httpTransaction);
    }
}
