/*
 * Reads the screen's pixel width and sets one activity window's brightness on a 0 to 255 scale.
 */
package com.lanrotor.gpaysdk.utils

import android.app.Activity
import android.content.Context

object ScreenUtil {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Sets this window's brightness, 0 to 255. */
    @JvmStatic
    fun setLight(activity: Activity, brightness: Int) {
        val lp = activity.window.attributes
        // The window takes a fraction from 0 to 1, so for example 128 gives about 0.5.
        lp.screenBrightness = brightness / 255f
        // Assigning the attributes back is what makes the window apply the change.
        activity.window.attributes = lp
    }
}
