/*
 * Runs work on the main thread: at once when the caller is already there, otherwise posted to one
 * shared handler on the main looper.
 */
package com.lanrotor.gpaysdk.utils

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
    }

    @JvmStatic
    fun runOnUiThreadDelayed(runnable: Runnable, delayMillis: Long) {
        // Always posted, even from the main thread, so the delay holds.
        mainHandler.postDelayed(runnable, delayMillis)
    }
}
