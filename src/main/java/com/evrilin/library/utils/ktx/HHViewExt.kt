/*
 * Adds view helpers for debounced clicks, visibility, message alignment, layout size and click
 * listeners on a constraint Group.
 */
package com.evrilin.library.utils.ktx

import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/** 单击防抖点击事件监听 */
private const val TIME: Long = 500

/**
 * Shared by every singleClick view, so a click on one blocks clicks on all of them for 500 ms.
 */
private var lastClickTime: Long = 0

fun View.singleClick(invoke: (View) -> Unit) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // The timestamp updates even for dropped clicks, so taps under 500 ms apart keep being
        // ignored; the analytics call runs on every click.
        if (currentTime - lastClickTime > TIME) {
            invoke(it)
        }
        lastClickTime = currentTime
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}

/** 显示或隐藏  */
fun View.show(isShow: Boolean) {
    visibility = if (isShow) View.VISIBLE else View.GONE
}

/** gone */
fun View.gone() {
    show(false)
}

/** visible */
fun View.visible() {
    show(true)
}

/** invisible */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * 对是否换行进行处理
 */
fun TextView.setMessage(message: CharSequence?) {
    movementMethod = ScrollingMovementMethod.getInstance()
    text = message
    // Multi-line text aligns to the start, anything else is centered.
    if (message != null && message.contains("\n")) {
        gravity = Gravity.START
    } else {
        gravity = Gravity.CENTER
    }
}

fun View.height(height: Int) = this.apply {
    // Missing params default to match-parent width and wrap-content height; the view is returned
    // for chaining.
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(-1, -2)).also {
        it.height = height
    }
}

fun View.width(width: Int) = this.apply {
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(-1, -2)).also {
        it.width = width
    }
}

fun View.widthAndHeight(width: Int, height: Int) = this.apply {
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(-1, -2)).also {
        it.width = width
        it.height = height
    }
}

fun Group.addOnClickListener(listener: View.OnClickListener?) {
    // Ids are looked up from the root view and missing ones are skipped.
    referencedIds
        .forEach { rootView.findViewById<View>(it)?.setOnClickListener(listener) }
}
