/*
 * Adapts the interceptor manager's log callback to AliLogNewImpl, passing the module name, JSON
 * payload and content type straight to logHttp.
 */
package com.telsalio.alilognewsdk;

import com.telsalio.alilognewsdk.logging.LogInterceptorManager.LogCallback;

/**
 * 将网络请求日志转发到阿里日志
 *
 */
class HttpLogForwarder implements LogCallback{

    final AliLogNewImpl impl;

    HttpLogForwarder(AliLogNewImpl log){
        this.impl = log;
    }

    @Override
    public void onLog(String sls, String jsonData, String contentType) {
        impl.logHttp(sls, jsonData, contentType);
    }

}
