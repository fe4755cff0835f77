/*
 * Receives upload results from the producer client and writes each one to logcat at debug level.
 * Each line holds the result name, error message, request id, HTTP status and size, separated by
 * spaces.
 */
package com.telsalio.alilognewsdk;

import android.util.Log;

import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerResult;

/**
 * 请求结果回调类
 *
 */
class ProducerLogCallback implements LogProducerCallback {

    final AliLogNewImpl log;

    ProducerLogCallback(AliLogNewImpl module){
        log=module;
    }

    @Override
    public void onCall(int errorNo, String errorMsg, String requestId, int statusCode, int size) {
        String message = String.format(
                "%s %s %s %s %s",
                LogProducerResult.fromInt(errorNo),
                errorMsg,
                requestId, Integer.valueOf(statusCode),
                Integer.valueOf(size));
        Log.d("LogProducerCallback", message);
    }
}
