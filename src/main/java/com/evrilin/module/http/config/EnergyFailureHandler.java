/*
 * Turns a failure or error into a toast by passing its message, which is empty when unset, to
 * onToast of the callback this handler was built for.
 */
package com.evrilin.module.http.config;

/**
 * @Description: 请求异常处理类
 */
public class EnergyFailureHandler {

    private EnergyCallback<?> mCallback;

    public EnergyFailureHandler(EnergyCallback<?> callback) {
        mCallback = callback;
    }


    public <Data> void handleFailure(EnergyFailure failure) {
        failure.getCode();
        String message = failure.getMessage();
        mCallback.onToast(message);
    }

    public <Data> void handleError(EnergyError error) {
        error.getCode();
        String message = error.getMessage();
        mCallback.onToast(message);
    }
}
