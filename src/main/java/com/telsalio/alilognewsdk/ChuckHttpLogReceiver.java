/*
 * Receives each HTTP transaction captured by the Chuck interceptor and hands it to the interceptor
 * manager, tagged with the module of the LogConfig this receiver was built with.
 */
package com.telsalio.alilognewsdk;

import com.hf.log.base.LogConfig;
import com.telsalio.chuck.ChuckInterceptor;
import com.telsalio.chuck.internal.data.HttpTransaction;

/**
 * chuck拦截器接口，用于获取okhttp的网络请求日志
 *
 */
class ChuckHttpLogReceiver implements ChuckInterceptor.HttpLogReceiver {
    final AliLogNewImpl impl;
    final LogConfig config;

    ChuckHttpLogReceiver(AliLogNewImpl aliLogNew, LogConfig logConfig){
        config = logConfig;
        impl = aliLogNew;
    }

    @Override
    public void seadHttpLog(HttpTransaction httpTransaction) {
        // The module is read from the stored config on each call.
        com.telsalio.alilognewsdk.logging.LogInterceptorManager.getInstance().logTransaction(config.module, httpTransaction);
    }
}
