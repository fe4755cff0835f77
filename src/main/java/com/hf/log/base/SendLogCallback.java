/*
 * Reports a sendLogRemote result: response text, or status code and error message.
 */
package com.hf.log.base;

public interface SendLogCallback {
    void onLogSendSuccess(String response);

    void onLogSendFailure(int statusCode, String errorMessage);
}
