package com.aliyun.sls.android.producer;

/**
 * Stand-in for the log producer SDK's send callback (see LogProducerConfig).
 */
public interface LogProducerCallback {
    void onCallback(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
