/*
 * Logs each request and its response through a pluggable Loggable. It times chain.proceed, and on
 * failure logs the message and rethrows. Otherwise it writes the method, URL and headers (plus the
 * body for POST), then the status, duration and response headers, and the response body when it
 * looks like text. The response goes back down the chain as it was.
 */
package com.evrilin.library.energyhttp.okhttp3;

import android.text.TextUtils;

import com.evrilin.library.energyhttp.core.Logger;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public class OkHttpLogInterceptor implements Interceptor {

    private Loggable mLoggable;

    private static final Charset UTF8 = StandardCharsets.UTF_8;

    public OkHttpLogInterceptor() {
        this(Loggable.DEFAULT);
    }

    public OkHttpLogInterceptor(Loggable loggable) {
        this.mLoggable = loggable;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        final long st = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            mLoggable.log("OkHttp Request FAILED: " + e.getMessage());
            throw e;
        }
        final long end = System.nanoTime();
        final long duration = TimeUnit.NANOSECONDS.toMillis(end - st);

        StringBuilder logBuilder = new StringBuilder();
        // Only GET and POST get a request section; other methods log just the result.
        if (TextUtils.equals("GET", request.method())) {
            printGetRequestMessage(chain, logBuilder);
        } else if (TextUtils.equals("POST", request.method())) {
            printPostRequestMessage(chain, logBuilder);
        }
        logBuilder.append("\n");
        logBuilder.append("-----------------------------------------------------------------").append("\n");
        logBuilder.append("\n");

        BufferedSource source = response.body().source();
        // Requesting Long.MAX_VALUE bytes pulls the whole body into the source's buffer without
        // consuming it. Reading from a clone below leaves that buffer intact, so the caller still
        // receives the full body.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer();

        logBuilder.append("Result: ").append(response.code()).append(" ").append(response.message())
                .append(" ").append(duration).append("ms").append("\n");

        logBuilder.append(response.headers()).append("\n");

        if (isPlaintext(buffer)) {
            logBuilder.append(buffer.clone().readString(UTF8)).append("\n");
        }

        mLoggable.log(logBuilder.toString());
        return response;
    }

    private void printGetRequestMessage(Chain chain, StringBuilder logBuilder) {
        Request request = chain.request();
        logBuilder
                .append(request.method())
                .append(": ")
                .append(request.url())
                .append("\n");

        logBuilder.append(request.headers());
    }


    private void printPostRequestMessage(Chain chain, StringBuilder logBuilder) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        logBuilder
                .append(request.method())
                .append(": ")
                .append(request.url())
                .append("\n");

        logBuilder.append(request.headers());

        if (requestBody != null) {
            logBuilder.append("Content-Type: ").append(requestBody.contentType()).append("\n");
            // contentLength can be -1 when the body's size is unknown.
            logBuilder.append("Content-Length: ").append(requestBody.contentLength()).append("\n");

            Buffer requestBuffer = new Buffer();
            // Writes the body a second time into a scratch buffer, after the real request has gone
            // out, so its bytes can be logged as UTF-8.
            requestBody.writeTo(requestBuffer);

            logBuilder.append("\n");

            logBuilder.append(requestBuffer.readString(UTF8)).append("\n");
        }
    }

    /**
     * Counts the buffer as text when up to 16 code points from its first 64 bytes contain no
     * control character other than whitespace. For example, a 10-byte buffer copies all 10 bytes,
     * and a NUL among them returns false. A buffer that ends mid-sequence raises EOFException and
     * counts as binary.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }

    }

    /**
     * Receives the assembled log text; DEFAULT forwards it to Logger.d.
     */
    public interface Loggable {

        Loggable DEFAULT = new Loggable() {
            @Override
            public void log(String message) {
                Logger.d(message);
            }
        };

        void log(String message);

    }
}
