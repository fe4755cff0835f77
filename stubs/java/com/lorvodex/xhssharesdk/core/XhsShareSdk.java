// Stand-in for the XHS share SDK (an outside share service, not served here; see README,
// "Stand-ins"). Sharing hands the note to the XHS app; where that app is not installed, as here,
// each share ends with the SDK's "not installed" error (-20100001), told to the share callback on
// the main thread.
package com.lorvodex.xhssharesdk.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.lorvodex.xhssharesdk.callback.XhsShareCallback;
import com.lorvodex.xhssharesdk.callback.XhsShareRegisterCallback;
import com.lorvodex.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.lorvodex.xhssharesdk.model.sharedata.XhsNote;

import java.util.UUID;

public class XhsShareSdk {
    static final String XHS_PACKAGE = "com.xingin.xhs";
    public static final int ERROR_NOT_INSTALLED = -20100001;
    public static final int ERROR_INVALID_NOTE = -20100005;
    private static String appKey;
    private static XhsShareCallback shareCallback;

    public static void registerApp(Context context, String key, XhsShareGlobalConfig config, XhsShareRegisterCallback callback) {
        if (key == null || key.isEmpty()) {
            callback.onError(-1, "app key is empty", null);
            return;
        }
        appKey = key;
        callback.onSuccess();
    }

    public static void setShareCallback(XhsShareCallback callback) {
        shareCallback = callback;
    }

    public static String shareNote(Context context, XhsNote note) {
        final String sessionId = UUID.randomUUID().toString();
        final int code;
        final String message;
        if (appKey == null || note == null || (note.imageInfo == null && note.videoInfo == null)) {
            code = ERROR_INVALID_NOTE;
            message = "not registered or nothing to share";
        } else if (!installed(context)) {
            code = ERROR_NOT_INSTALLED;
            message = "XHS app is not installed";
        } else {
            code = -20100003;
            message = "share not confirmed in the XHS app";
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shareCallback != null) {
                shareCallback.onError2(sessionId, code, code, message, null);
            }
        });
        return sessionId;
    }

    private static boolean installed(Context context) {
        try {
            context.getPackageManager().getPackageInfo(XHS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
