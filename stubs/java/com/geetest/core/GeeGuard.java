package com.geetest.core;

import android.content.Context;

/**
 * Stand-in for GeeTest's GeeGuard device-risk SDK, a vendor SDK that no registry here serves, whose
 * receipts come from GeeTest's own servers: register keeps the app id and the report address, and
 * submitReceipt answers at once with a receipt that holds no token (code -1).
 */
public class GeeGuard {

    public interface ReceiptCallback {
        void onReceipt(int code, GeeGuardReceipt receipt);
    }

    private static String appId;
    private static String serverUrl;

    public static void register(Context context, String appId, String serverUrl) {
        GeeGuard.appId = appId;
        GeeGuard.serverUrl = serverUrl;
    }

    public static void submitReceipt(Context context, Object extras, ReceiptCallback callback) {
        if (callback != null) {
            callback.onReceipt(-1, new GeeGuardReceipt());
        }
    }
}
