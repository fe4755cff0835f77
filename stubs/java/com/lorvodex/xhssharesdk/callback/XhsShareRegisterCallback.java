// Stand-in for the XHS share SDK (an outside share service, not served here; see README,
// "Stand-ins"): the outcome of registering the app.
package com.lorvodex.xhssharesdk.callback;

public interface XhsShareRegisterCallback {
    void onSuccess();

    void onError(int errorCode, String errorMessage, Exception exception);
}
