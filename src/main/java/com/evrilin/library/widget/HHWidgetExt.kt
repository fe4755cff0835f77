/*
 * Context helpers: find the Activity behind a wrapped context, and read a dimension in pixels.
 */
package com.evrilin.library.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.toActivity(): Activity? {
    // Recurses through wrappers; null when none is an Activity.
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.toActivity()
        else -> null
    }
}

/**
 * 获取尺寸
 */
fun Context.getDimenPixel(value: Int): Int {
    return resources.getDimensionPixelSize(value)
}
