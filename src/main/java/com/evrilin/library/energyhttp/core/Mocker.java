/*
 * Fake ContentResponse that serves a fixed string as a successful HTTP 200 reply with a stub
 * header and message and no stream.
 */
package com.evrilin.library.energyhttp.core;

import java.io.InputStream;

// 伪的数据请求类
public class Mocker implements ContentResponse {

    private String mContent;

    public Mocker(String content) {
        mContent = content;
    }

    @Override
    public long contentLength() {
        // Counts UTF-16 chars of the string, not encoded bytes; a null content gives 0.
        return mContent != null ? mContent.length() : 0;
    }

    @Override
    public InputStream stream() {
        // Mocked bodies can only be read through string(); this always throws.
        throw new UnsupportedOperationException("Not support mock InputStream!");
    }

    @Override
    public String string() {
        return mContent;
    }

    @Override
    public int httpCode() {
        return 200;
    }

    @Override
    public String httpHeader(String name) {
        return "Header-Mock";
    }

    @Override
    public String httpMessage() {
        return "OK";
    }

    @Override
    public boolean isSuccessful() {
        return true;
    }
}
