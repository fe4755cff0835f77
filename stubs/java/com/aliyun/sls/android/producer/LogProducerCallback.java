// Stand-in for the Aliyun SLS log producer (see README, "Stand-ins"): told of each sent packet.
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
