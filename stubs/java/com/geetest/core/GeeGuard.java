// Stand-in for GeeTest's GeeGuard SDK (com.geetest.core), a vendor-only device-fingerprint service
// that no registry serves (see README, "Stand-ins"): no GeeGuard server answers here, so register
// has nothing to reach and a receipt never carries a token.
package com.geetest.core;

import android.content.Context;

import java.util.Map;

public class GeeGuard {

    /** The receipt's code when no token was had. */
    public static final int CODE_NO_TOKEN = -1;

    public interface CallbackHandler {
        void onCompletion(int code, GeeGuardReceipt receipt);
    }

    public static void register(Context context, String radarId, String serverUrl) {
    }

    public static void submitReceipt(Context context, Map<String, String> extras, CallbackHandler handler) {
        handler.onCompletion(CODE_NO_TOKEN, new GeeGuardReceipt(null));
    }
}
