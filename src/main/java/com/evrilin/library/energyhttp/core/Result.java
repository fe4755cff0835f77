/*
 * Base result that keeps the Caller and forwards status queries to an optional Response. When
 * built without a response it reports failure, code 0 and an empty message and header.
 */
package com.evrilin.library.energyhttp.core;

// 请求的结果与相应对象的封装类
public abstract class Result implements ResultResponse {

    private Caller<?> mCaller;
    private Response mResponse; // 服务器响应数据（代理模式）

    public Result(Caller<?> caller) {
        mCaller = caller;
    }

    public Result(Caller<?> caller, Response response) {
        mCaller = caller;
        mResponse = response;
    }

    @Override
    public Caller<?> getCaller() {
        return mCaller;
    }

    @Override
    public boolean isSuccessful() {
        // Success needs both a response and that response's own success flag, so a missing
        // response counts as failure.
        return mResponse != null && mResponse.isSuccessful();
    }

    @Override
    public int httpCode() {
        return mResponse != null ? mResponse.httpCode() : 0;
    }

    @Override
    public String httpMessage() {
        return mResponse != null ? mResponse.httpMessage() : "";
    }

    @Override
    public String httpHeader(String name) {
        // A missing response gives an empty header value for any name.
        return mResponse != null ? mResponse.httpHeader(name) : "";
    }
}
