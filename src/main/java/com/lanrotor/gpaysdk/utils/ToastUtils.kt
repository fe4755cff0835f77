/*
 * Builds and shows a toast whose content is the caller's view. make() gives a fresh builder, the
 * setters record the duration and placement, and show() creates the toast on the main thread with
 * those settings. The nested layout caps a toast's width below the screen's width.
 */
package com.lanrotor.gpaysdk.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

/** A toast that shows a given view: ToastUtils.make().setGravity(...).show(view). */
class ToastUtils private constructor() {
    private var isLong = false
    /**
     * -1 means no gravity was set, so the toast keeps its default position.
     */
    private var gravity = -1
    private var xOffset = 0
    private var yOffset = 0

    fun setDurationIsLong(isLong: Boolean): ToastUtils = apply { this.isLong = isLong }

    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int): ToastUtils = apply {
        this.gravity = gravity
        this.xOffset = xOffset
        this.yOffset = yOffset
    }

    fun show(view: View) {
        // The settings are read when the runnable runs, which is later if show is called off the
        // main thread.
        ThreadUtils.runOnUiThread {
            val toast = Toast(Utils.getApp())
            @Suppress("DEPRECATION")
            toast.view = view
            toast.duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            if (gravity != -1) toast.setGravity(gravity, xOffset, yOffset)
            toast.show()
        }
    }

    /** The root of a toast's layout: no wider than the screen less 80dp. */
    class UtilsMaxWidthRelativeLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : RelativeLayout(context, attrs, defStyleAttr) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // For example, a 1080px-wide screen at density 3 gives 1080 - 240 = 840px at most.
            val max = resources.displayMetrics.widthPixels - StrUtil.dp2px(context, 80f)
            super.onMeasure(MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST), heightMeasureSpec)
        }
    }

    companion object {
        @JvmStatic
        fun make(): ToastUtils = ToastUtils()
    }
}
