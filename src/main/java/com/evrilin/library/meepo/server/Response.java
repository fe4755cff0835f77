/*
 * Carries a route outcome back to the caller: the originating request, a success flag, optional
 * data and an optional message. The boolean constructor sets the flag directly, the data-only
 * constructor marks success, and the data-plus-message constructor marks failure.
 */
package com.evrilin.library.meepo.server;

import com.evrilin.library.meepo.client.Request;

/**
 * 响应数据
 */
public class Response {

    //请求
    private Request mRequest;
    //响应状态
    private boolean mSuccessful;
    //响应数据
    private Object mData;
    //响应消息
    private String mMessage;

    public Response(Request request, boolean successful) {
        mRequest = request;
        mSuccessful = successful;
    }

    public Response(Request request, Object data) {
        mRequest = request;
        mSuccessful = true;
        mData = data;
    }

    public Response(Request request, Object data, String message) {
        mRequest = request;
        mSuccessful = false;
        mData = data;
        mMessage = message;
    }

    public Request getRequest() {
        return mRequest;
    }

    public boolean isSuccessful() {
        return mSuccessful;
    }

    public Object getData() {
        return mData;
    }

    /**
     * A message never set reads as empty text, so callers can show it without a null check.
     */
    public String getMessage() {
        return mMessage == null ? "" : mMessage;
    }
}
