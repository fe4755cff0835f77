/*
 * Adds shorthand View extensions for setting visibility and for a click handler that drops rapid
 * repeat taps.
 */
package com.evrilin.common.kotlin

import android.view.View
import com.evrilin.common.utils.ButtonUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * View单次点击的扩展函数
 */
fun View.singleClick(invoke: (View) -> Unit) {
    this.setOnClickListener {
        // The handler runs only when isFastClick returns true, but the analytics click is tracked
        // on every tap.
        if (ButtonUtils.isFastClick()) {
            invoke(it)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}

/**
 * View设置显示
 */
fun View.show(isShow: Boolean) {
    // Passing false uses GONE, so the view also gives up its layout space.
    this.visibility = if (isShow) View.VISIBLE else View.GONE
}

/**
 * View设置消失
 */
fun View.gone() {
    this.visibility = View.GONE
}

/**
 * View设置显示
 */
fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}
