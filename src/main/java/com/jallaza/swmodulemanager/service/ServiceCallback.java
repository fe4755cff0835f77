/*
 * Callback pair: onResponse delivers a result with an error code, and onFailure delivers only an
 * error code.
 */
package com.jallaza.swmodulemanager.service;

/**
 * 服务的回调函数
 */
public interface ServiceCallback {
    public void onResponse(Object result, String errorCode);
    public void onFailure(String errorCode);
}
