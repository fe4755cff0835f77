/*
 * Colours an activity's status bar and switches its icons between dark and light. It does this by
 * setting or clearing the light-status-bar bit on the decor view, and leaves the other UI flags as
 * they are.
 */
package com.lanrotor.gpaysdk.utils

import android.app.Activity
import android.view.View
import android.view.WindowManager

object SystemBarUtil {
    @JvmStatic
    fun setColor(activity: Activity, color: Int) {
        // The bar colour is drawn only while the window draws system bar backgrounds, so this flag
        // is added first.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color
    }

    /** Dark status bar icons, for a light bar. */
    @JvmStatic
    fun setLightMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** Light status bar icons, for a dark bar. */
    @JvmStatic
    fun setDarkMode(activity: Activity) {
        val decor = activity.window.decorView
        // Clears just the light-bar bit by ANDing with its inverse.
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
