/*
 * Lowers the text size at draw time until the text fits the content width, starting from a maximum
 * size read from XML attributes. When a sample string is set, the first draw fits the size to that
 * sample once and sets a flag, and later draws keep that size. Without a sample, every draw refits
 * the current text. A maximum of zero or less turns resizing off.
 */
package com.jallaza.sweet.lib.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.jallaza.lib_commons.R

class AutoResizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var isSampleCalculated = false

    private var maxTextSize: Float? = null
    private var sampleText: String? = null

    init {
        // The TypedArray is recycled only after both attributes are read, since reading after
        // recycle is not allowed.
        val array = context.obtainStyledAttributes(attrs, R.styleable.AutoResizeTextView)
        // A missing attribute yields 0f, which every later check treats as "no resizing".
        maxTextSize =
            array.getDimension(R.styleable.AutoResizeTextView_auto_max_text_size, 0f)
        sampleText = array.getString(R.styleable.AutoResizeTextView_auto_sample_text)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        calculateSampleIfNeed()

        // This runs only when no sample was fitted, including every draw that has no sample text.
        if (!isSampleCalculated) {
            val textSize = calculateApplicableTextSize()
            if (textSize != null && textSize > 0f) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
        }

        super.onDraw(canvas)
    }

    private fun calculateSampleIfNeed() {
        // The flag makes the sample fit happen once. A null or empty sample, or a non-positive
        // maximum, skips it and leaves the flag false.
        if (!isSampleCalculated && !sampleText.isNullOrEmpty()) {

            val maxTextSize = maxTextSize ?: return

            if (maxTextSize <= 0f)
                return

            // Padding is subtracted so the fit uses only the area the text can occupy.
            val contentWidth = (width - paddingLeft - paddingRight).toFloat()

            val newTextSize =
                calculateTextSize(sampleText ?: "", maxTextSize, contentWidth)

            setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)

            isSampleCalculated = true
        }
    }

    /**
     * Returns null when there is no usable maximum, and onDraw then keeps the current size.
     */
    private fun calculateApplicableTextSize(): Float? {

        val maxTextSize = maxTextSize ?: return null

        if (maxTextSize <= 0f)
            return null

        val contentWidth = (width - paddingLeft - paddingRight).toFloat()

        return calculateTextSize(text?.toString() ?: "", maxTextSize, contentWidth)
    }

    /**
     * Measures with a copy of the view's paint, so the view's own paint is not changed. It steps
     * down one pixel per recursive call. Example: a maximum of 40 with text that first fits at 37
     * measures 40, 39, 38 and 37, then returns 37. Empty text measures 0 and returns the maximum
     * at once.
     */
    private fun calculateTextSize(text: String, maxTextSize: Float, contentWidth: Float): Float {
        val paint = Paint(this.paint).apply {
            this.textSize = maxTextSize
        }
        if (paint.measureText(text) <= contentWidth) {
            return maxTextSize
        } else {
            return calculateTextSize(text, maxTextSize - 1, contentWidth)
        }
    }
}
