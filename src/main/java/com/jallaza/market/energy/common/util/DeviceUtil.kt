/*
 * Exposes the default display's size in pixels. The display metrics are read on the first use of
 * either property and cached in sDisplayMetrics.
 */
package com.jallaza.market.energy.common.util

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

    private fun ensureDisplayMetrics() {
        // The metrics are filled once and never refreshed, so a later rotation or display change
        // does not show up in screenWidth or screenHeight.
        if (null == sDisplayMetrics) {
            sDisplayMetrics = DisplayMetrics()
            (HostApplicationLike.getGlobalContext().getSystemService(
                Context.WINDOW_SERVICE
            ) as WindowManager)
                    .defaultDisplay.getMetrics(sDisplayMetrics)
        }
    }
}
