/*
 * Reports screen size in pixels from DisplayMetrics that are read once from the default display
 * and then cached.
 */
package com.jallaza.core.common.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.jallaza.sweet.core.base.HostApplicationLike

object DeviceUtil {
    private var sDisplayMetrics: DisplayMetrics? = null
    val screenWidth: Int
        get() {
            ensureDisplayMetrics()
            return sDisplayMetrics!!.widthPixels
        }
    val screenHeight: Int
        get() {
            ensureDisplayMetrics()
            return sDisplayMetrics!!.heightPixels
        }

    /**
     * Fills the cache only on the first call; later reads return those values even if the display
     * size changes.
     */
    private fun ensureDisplayMetrics() {
        if (sDisplayMetrics == null) {
            sDisplayMetrics = DisplayMetrics()
            val windowManager = HostApplicationLike.getGlobalContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(sDisplayMetrics)
        }
    }
}
