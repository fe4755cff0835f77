/*
 * Static helpers that show or hide the soft keyboard through the system InputMethodManager. They
 * can act on a given view, act on a view after a delay posted to it, or toggle the keyboard from a
 * context.
 */
package com.evrilin.library.utils.app;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HHInputMethodUtils {
    /**
     * 显示键盘，建议使用在EditText收到点击时的回调事件中
     *
     * @param view 输入框
     */
    public static void showInputMethod(View view) {
        // If the service lookup returns null, the call does nothing.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // SHOW_IMPLICIT marks this as an implicit request. The view generally needs input
            // focus for the keyboard to appear.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 强制打开输入法。
     */
    public static void showInputMethod(final Context context) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // No null check here. This toggles; HIDE_IMPLICIT_ONLY keeps a keyboard that was shown explicitly from being hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 显示键盘，建议使用在EditText收到点击时的回调事件中
     *
     * @param view        输入框
     * @param delayMillis 延迟
     */
    public static void showInputMethod(final View view, long delayMillis) {
        // The delayed call runs on the view's UI thread and uses the single-argument View
        // overload. The wait gives the view time to be attached and focused.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod(view);
            }
        }, delayMillis);
    }

    /**
     * 隐藏键盘
     *
     * @param view 输入框
     */
    public static void hideInputMethod(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The token is null while the view is not attached to a window, and in that case
            // nothing is hidden.
            IBinder token = view.getWindowToken();
            if (token != null) {
                // A flags value of 0 requests a plain hide, with no hide-only-if conditions.
                inputMethodManager.hideSoftInputFromWindow(token, 0);
            }
        }
    }
}
