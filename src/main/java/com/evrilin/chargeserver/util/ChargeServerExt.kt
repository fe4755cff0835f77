/*
 * Extension helpers for common view chores: reading an integer resource, showing or hiding the
 * soft keyboard, turning colour strings into colour ints, tinting a view's existing background,
 * and mapping an alignment code to a Gravity value. The helpers are independent and keep no state
 * between calls. Colour handling relies on Color.parseColor throwing for strings it does not
 * recognise and catches that to choose a fallback.
 */
package com.evrilin.chargeserver.util

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.NinePatchDrawable
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat

/**
 * 快捷获取int
 */
fun Context.getInt(value: Int): Int {
    return resources.getInteger(value)
}

/**
 * 显示软键盘
 */
fun EditText.showSoftInput() {
    this.requestFocus()
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Focus is requested first, and the show call is posted 60 ms later through the view's
    // handler, so it runs after the focus change has been processed.
    this.postDelayed({ inputManager.showSoftInput(this, 0) }, 60)
}

/**
 * 隐藏软键盘
 */
fun EditText.hideSoftInput() {
    this.clearFocus()
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The window token is read when the delayed action runs 60 ms later, after focus has already
    // been cleared.
    this.postDelayed({ inputManager.hideSoftInputFromWindow(this.windowToken, 0) }, 60)
}

/**
 * 将字符串形式的颜色转换为整型
 */
fun String?.toColor(context: Context, defaultColor: Int): Int {
    // Null, empty and unparsable strings all resolve to the defaultColor resource, so callers
    // always get a usable colour int.
    return if (this.isNullOrEmpty()) {
        ContextCompat.getColor(context, defaultColor)
    } else {
        try {
            Color.parseColor(this)
        } catch (e: Exception) {
            ContextCompat.getColor(context, defaultColor)
        }
    }
}

/**
 * 设置自定义背景颜色
 */
fun View.diyBackground(startColorStr: String, endColorStr: String = startColorStr) {
    // Without a background there is nothing to tint. An unparsable start colour also returns
    // without changes, while a bad end colour just reuses the start colour, so ("#FF0000", "oops")
    // gives a solid red gradient.
    val background = this.background ?: return
    val startColor: Int
    try {
        startColor = Color.parseColor(startColorStr)
    } catch (e: Exception) {
        return
    }
    val endColor = try {
        Color.parseColor(endColorStr)
    } catch (e: Exception) {
        startColor
    }
    // A gradient background gets a two-stop gradient from start to end, and a bitmap or nine-patch
    // background is tinted with the start colour only, through SRC_ATOP. Any other drawable type
    // is left untouched.
    when (background) {
        is GradientDrawable -> {
            background.colors = intArrayOf(
                startColor,
                endColor
            )
        }
        is NinePatchDrawable, is BitmapDrawable -> {
            // 最简单的着色
            background.colorFilter = PorterDuffColorFilter(
                startColor,
                PorterDuff.Mode.SRC_ATOP
            )
        }
        else -> {

        }
    }
}

/**
 * 将Int整型的对齐转换为Gravity常用属性
 */
fun Int.toTextGravity(): Int {
    // Code 0 maps to CENTER and 2 maps to END; every other value, including 1 or a negative
    // number, maps to START.
    return when (this) {
        0 -> { // 居中
            Gravity.CENTER
        }
        2 -> { // 右侧对齐
            Gravity.END
        }
        else -> { // 左侧对齐
            Gravity.START
        }
    }
}
