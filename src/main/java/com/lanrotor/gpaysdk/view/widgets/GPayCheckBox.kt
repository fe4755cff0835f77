/*
 * Draws a round check box by hand in onDraw. The checked state, the hollow style and four colours
 * are kept in fields, and each setter redraws. The size defaults to 20dp square unless the parent
 * fixes it. When checked, it shows a circle in the checked colour with a three-point tick; when
 * unchecked, a filled disc with an outline ring.
 */
package com.lanrotor.gpaysdk.view.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * A round check box: checked, a filled circle (or a ring when hollowed) with a tick; unchecked, a
 * disc of the unchecked colour inside a floor-coloured outline. Colours are colour ints.
 */
class GPayCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tick = Path()
    private var hollowed = false
    private var mCheckedColor = Color.parseColor("#FF1E6FE8")
    private var mUnCheckedColor = Color.parseColor("#FFF3F3F3")
    private var mTickColor = Color.WHITE
    private var mFloorColor = Color.parseColor("#FFBFBFBF")

    var isChecked: Boolean = false
        set(value) {
            // Redraws only when the value actually changes.
            if (field != value) {
                field = value
                invalidate()
            }
        }

    fun setHollowed(hollowed: Boolean) {
        this.hollowed = hollowed
        invalidate()
    }

    fun setmCheckedColor(color: Int) {
        mCheckedColor = color
        invalidate()
    }

    fun setmUnCheckedColor(color: Int) {
        mUnCheckedColor = color
        invalidate()
    }

    fun setmTickColor(color: Int) {
        mTickColor = color
        invalidate()
    }

    fun setmFloorColor(color: Int) {
        mFloorColor = color
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize keeps 20dp unless the parent's spec is exact or smaller.
        val size = (20 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // The 2px inset keeps the edge from being clipped. For example, a 60px view gives r = 28
        // and a stroke of about 4.67.
        val r = minOf(width, height) / 2f - 2f
        val stroke = r / 6
        paint.strokeWidth = stroke
        if (isChecked) {
            paint.style = if (hollowed) Paint.Style.STROKE else Paint.Style.FILL
            paint.color = mCheckedColor
            // When hollow, the ring's radius drops by half the stroke so its outer edge stays at
            // r.
            canvas.drawCircle(cx, cy, if (hollowed) r - stroke / 2 else r, paint)
            tick.reset()
            // The tick's points are fractions of r, so the tick scales with the view.
            tick.moveTo(cx - r * 0.45f, cy)
            tick.lineTo(cx - r * 0.1f, cy + r * 0.35f)
            tick.lineTo(cx + r * 0.5f, cy - r * 0.3f)
            paint.style = Paint.Style.STROKE
            // A hollow box has no fill behind the tick, so the tick takes the checked colour
            // instead of the tick colour.
            paint.color = if (hollowed) mCheckedColor else mTickColor
            canvas.drawPath(tick, paint)
        } else {
            paint.style = Paint.Style.FILL
            paint.color = mUnCheckedColor
            canvas.drawCircle(cx, cy, r, paint)
            paint.style = Paint.Style.STROKE
            paint.color = mFloorColor
            // The outline sits half a stroke inside r, so it covers the disc's edge.
            canvas.drawCircle(cx, cy, r - stroke / 2, paint)
        }
    }
}
