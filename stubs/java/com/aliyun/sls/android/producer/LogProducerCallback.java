// Stand-in for the Aliyun SLS log producer (see README, "Stand-ins"): told of each sent packet.
// The app's two log kits were written against two versions of the SDK, which named this call
// differently; each implements its own.
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    default void onCall(int resultCode, String errorMessage, String reqId, int statusCode, int logBytes) {
    }

    default void onCallback(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes) {
    }
}
