/*
 * Adapts an OkHttp Response to ContentResponse, answering each query from the wrapped response.
 * When the response or its body is absent, it falls back to false, 0, an empty string or null.
 */
package com.evrilin.library.energyhttp.okhttp3;

import com.evrilin.library.energyhttp.core.ContentResponse;

import java.io.InputStream;

import okhttp3.Response;

/**
 * 返回的response
 */
class OkHttpResponse implements ContentResponse {

    private Response mResponse;

    public OkHttpResponse(Response response) {
        this.mResponse = response;
    }

    @Override
    public boolean isSuccessful() {
        return mResponse != null && mResponse.isSuccessful();
    }

    @Override
    public int httpCode() {
        return mResponse != null ? mResponse.code() : 0;
    }

    @Override
    public String httpMessage() {
        return mResponse != null ? mResponse.message() : "";
    }

    @Override
    public String httpHeader(String key) {
        // A missing header yields null from Headers.get, while a missing response yields an empty
        // string.
        return mResponse != null ? mResponse.headers().get(key) : "";
    }

    @Override
    public long contentLength() {
        // OkHttp reports -1 for an unknown length; any exception is swallowed and reads as 0.
        long length = 0;
        try {
            length = mResponse != null && mResponse.body() != null ? mResponse.body().contentLength() : 0;
        } catch (Exception e) {
        }
        return length;
    }

    @Override
    public InputStream stream() {
        // stream and string draw on the same body, which can be consumed only once, so use only
        // one of them per response.
        return mResponse != null && mResponse.body() != null ? mResponse.body().byteStream() : null;
    }

    @Override
    public String string() {
        String result = "";
        try {
            result = mResponse != null && mResponse.body() != null ? mResponse.body().string() : "";
        } catch (Exception e) {
        }
        return result;
    }
}
