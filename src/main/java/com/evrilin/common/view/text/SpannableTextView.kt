/*
 * Builds styled text in steps. with stores the full text in a fresh SpannableStringBuilder, each
 * build call attaches one span to the first occurrence of a target substring, and apply sets the
 * builder as the text. Every call except apply returns the view so calls chain. Spans added before
 * a later with are lost, because with replaces the builder and clears the click flag. Targets that
 * are null, empty or not found are skipped without error.
 */
package com.evrilin.common.view.text

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * 分段样式文本：with(全文) 后对其中的片段设置颜色、字号、粗细或点击，最后 apply() 显示
 */
class SpannableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var mBuilder = SpannableStringBuilder()
    /**
     * Set by any clickable span so that apply turns on link movement, which a ClickableSpan needs
     * in order to receive taps.
     */
    private var mHasClick = false

    fun with(content: String?): SpannableTextView {
        mBuilder = SpannableStringBuilder(content ?: "")
        mHasClick = false
        return this
    }

    fun buildColor(target: String?, color: Int): SpannableTextView =
        span(target, ForegroundColorSpan(color))

    fun buildSize(target: String?, sizeDp: Int): SpannableTextView =
        span(target, AbsoluteSizeSpan(sizeDp, true))

    fun buildStyle(target: String?, style: Int): SpannableTextView =
        span(target, StyleSpan(style))

    fun buildClicks(target: String?, color: String, listener: View.OnClickListener): SpannableTextView =
        buildClicks(target, Color.parseColor(color), listener)

    fun buildClicks(target: String?, color: Int, listener: View.OnClickListener): SpannableTextView {
        mHasClick = true
        return span(target, object : ClickableSpan() {
            override fun onClick(widget: View) = listener.onClick(widget)

            // Draws the clickable part in the given colour, without the default link underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        })
    }

    fun apply() {
        text = mBuilder
        if (mHasClick) {
            movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight hides the background flash on a pressed span.
            highlightColor = Color.TRANSPARENT
        }
    }

    private fun span(target: String?, what: Any): SpannableTextView {
        if (!target.isNullOrEmpty()) {
            // Only the first match gets the span, so a later repeat of the same text stays plain.
            val start = mBuilder.indexOf(target)
            if (start >= 0) {
                // Exclusive at both ends, so text inserted at the edges of the range is not
                // styled.
                mBuilder.setSpan(what, start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return this
    }
}
