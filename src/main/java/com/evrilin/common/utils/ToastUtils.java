/*
 * Shows plain text toasts using the context from EvriLinApi.buildSdk() and keeps a reference to
 * the last one. Each new toast cancels the previous one first, so rapid calls replace the message
 * rather than queue behind it.
 */
package com.evrilin.common.utils;

import android.widget.Toast;

import com.evrilin.common.manager.EvriLinApi;

/**
 * 系统样式的简单提示，同一时间只保留一个
 */
public final class ToastUtils {
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            // The reference is cleared so that a later cancel() does nothing.
            sToast = null;
        }
    }

    private static void show(CharSequence text, int duration) {
        cancel();
        sToast = Toast.makeText(EvriLinApi.buildSdk().getContext(), text, duration);
        sToast.show();
    }
}
