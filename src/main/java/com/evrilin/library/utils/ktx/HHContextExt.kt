/*
 * Provides resource-related helpers: an activity liveness check, conversions between dp, sp and
 * pixels, color and drawable lookup and screen size. Apart from isDestroy they read
 * AppCache.context, so it must be set before use.
 */
package com.evrilin.library.utils.ktx

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.evrilin.library.utils.AppCache

/**
 * 工具类
 */

/**
 * 是否结束
 */
fun Context?.isDestroy(): Boolean {
    // A null context counts as destroyed; a context that is not an Activity is treated as alive.
    if (this == null) {
        return true
    }
    if (this is FragmentActivity) {
        if (this.isFinishing || this.isDestroyed) {
            return true
        }
    } else if (this is Activity) {
        if (this.isFinishing || this.isDestroyed) {
            return true
        }
    }
    return false
}

/**
 * dp 转 px
 */
fun dp2px(dpValue: Float): Int {
    val scale =
        AppCache.context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. density 1.5
    // and 3dp gives 4.5 + 0.5, so 5.
    return (dpValue * scale + 0.5f).toInt()
}

/**
 * px 转 dp
 */
fun px2dp(pxValue: Float): Int {
    val scale =
        AppCache.context.resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}

/**
 * sp 转 px
 */
fun sp2px(spValue: Float): Int {
    val scaledDensity =
        AppCache.context.resources.displayMetrics.scaledDensity
    // scaledDensity includes the user's font scale, unlike density.
    return (spValue * scaledDensity + 0.5f).toInt()
}

/**
 * px 转 sp
 */
fun px2sp(pxValue: Float): Int {
    val scaledDensity =
        AppCache.context.resources.displayMetrics.scaledDensity
    return (pxValue / scaledDensity + 0.5f).toInt()
}

/**
 * 获取颜色
 */
fun getColorExt(colorResId: Int): Int = ContextCompat.getColor(AppCache.context, colorResId)

/**
 * 获取颜色
 */
fun getColorExt(colorStr: String): Int {
    return try {
        Color.parseColor(colorStr)
    } catch (e: Exception) {
        // An unparseable color string falls back to opaque black.
        Color.parseColor("#000000")
    }
}

/**
 * 获取drawable
 */
fun getDrawableExt(drawableRes: Int): Drawable? = ContextCompat.getDrawable(AppCache.context, drawableRes)

/**
 * 获取屏幕宽度
 */
val screenWidth: Int get() = AppCache.context.resources.displayMetrics.widthPixels

/**
 * 获取屏幕高度
 */
val screenHeight: Int get() = AppCache.context.resources.displayMetrics.heightPixels
