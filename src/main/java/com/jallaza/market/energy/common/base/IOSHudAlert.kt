/*
 * A dialog configured through chained setters that only store values in fields, which onCreate
 * reads once to build the view. onCreate inflates the default or a custom layout, fills in title,
 * content and button text, hides a blank title or a blank cancel button, and wires both buttons to
 * dismiss and then run their callback. Because the fields are read only in onCreate, every setter
 * must be called before the dialog is first shown; later calls do not change the views. onStart
 * runs on each show and sizes the window to screen width minus 68dp.
 */
package com.jallaza.market.energy.common.base

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.jallaza.market.energy.common.R
import com.jallaza.market.energy.common.callback.Callback
import com.jallaza.market.energy.common.util.UiUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * ios风格的弹窗
 */
class IOSHudAlert(activity: Activity) : Dialog(activity, R.style.IOSDialogHud) {

    private var title: String? = null
    private var content: String? = null
    private var contentSpannableStringBuilder: SpannableStringBuilder? = null
    private var contentSpanned: Spanned? = null
    private var cancelContent: String? = null
    private var sureContent: String? = null
    private var onSureListener: Callback<View>? = null
    private var onCancelListener: Callback<View>? = null
    private var cancelableOutside: Boolean? = null
    private var contentLayout: Int? = null

    override fun onStart() {
        super.onStart()
        val window = window
        // Subtracts 68dp, converted to pixels, from the screen width to leave a side margin;
        // height wraps the content.
        window?.setLayout(UiUtil.getScreenWidth() - UiUtil.dip2px(68), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A custom layout should reuse the same view ids; a missing id gives null from
        // findViewById, and the safe calls below then skip that view.
        when (contentLayout) {
            null -> setContentView(R.layout.dialog_ios_hud_alert)
            else -> setContentView(contentLayout!!)
        }
        val contentTv = findViewById<TextView>(R.id.content_text)
        val cancelTv = findViewById<TextView>(R.id.cancel_text)
        val sureTv = findViewById<TextView>(R.id.sure_text)
        val titleTv = findViewById<TextView>(R.id.title_text)
        val vDivider1 = findViewById<View>(R.id.v_divider1)
        titleTv?.text = title
        // Content priority is plain string, then SpannableStringBuilder, then Spanned, else empty
        // text; for example, with both content "Hi" and a Spanned set, only "Hi" is shown.
        if (!TextUtils.isEmpty(content)) {
            contentTv?.text = content
        } else {
            if (contentSpannableStringBuilder == null || TextUtils.isEmpty(contentSpannableStringBuilder.toString())) {
                if (contentSpanned == null || TextUtils.isEmpty(contentSpanned.toString())) {
                    contentTv?.text = ""
                } else {
                    contentTv?.text = contentSpanned
                    // LinkMovementMethod lets ClickableSpans in the text react to taps; the
                    // plain-string branch does not set it, so links there are not clickable.
                    contentTv?.movementMethod = LinkMovementMethod.getInstance()
                }
            } else {
                contentTv?.text = contentSpannableStringBuilder
                contentTv?.movementMethod = LinkMovementMethod.getInstance()
            }
        }
        cancelTv?.text = cancelContent
        sureTv?.text = sureContent
        // Blank counts as missing: a title of "  " was still assigned above but its view is
        // hidden.
        if (title.isNullOrBlank()) {
            titleTv?.visibility = View.GONE
        } else {
            titleTv?.visibility = View.VISIBLE
        }
        // The divider is hidden together with the cancel button, so the sure button appears alone.
        if (cancelContent.isNullOrBlank()) {
            cancelTv?.visibility = View.GONE
            vDivider1?.visibility = View.GONE
        } else {
            cancelTv?.visibility = View.VISIBLE
            vDivider1?.visibility = View.VISIBLE
        }
        // The dialog is dismissed before the callback runs, so the callback sees it already
        // closed; click tracking runs last.
        cancelTv?.setOnClickListener {
            dismiss()
            onCancelListener?.onCall(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        sureTv?.setOnClickListener {
            dismiss()
            onSureListener?.onCall(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Null means the caller never chose, so both back-press and outside-touch cancelling
        // default to on; one flag always drives both settings.
        if (cancelableOutside == null) {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        } else {
            setCancelable(cancelableOutside!!)
            setCanceledOnTouchOutside(cancelableOutside!!)
        }
    }

    fun setTitle(title: String?): IOSHudAlert {
        this.title = title
        return this
    }

    fun setContent(content: String?): IOSHudAlert {
        this.content = content
        return this
    }

    fun setCancelText(cancelContent: String?): IOSHudAlert {
        this.cancelContent = cancelContent
        return this
    }

    fun setSureText(sureContent: String?): IOSHudAlert {
        this.sureContent = sureContent
        return this
    }

    fun addSureListener(onSureListener: Callback<View>?): IOSHudAlert {
        this.onSureListener = onSureListener
        return this
    }

    fun addCancelListener(onCancelListener: Callback<View>?): IOSHudAlert {
        this.onCancelListener = onCancelListener
        return this
    }

    /**
     * Applied in onCreate to both setCancelable and setCanceledOnTouchOutside.
     */
    fun setCancelOutside(cancelableOutside: Boolean): IOSHudAlert {
        this.cancelableOutside = cancelableOutside
        return this
    }

    fun setLayout(contentLayout: Int): IOSHudAlert {
        this.contentLayout = contentLayout
        return this
    }

    /**
     * Used only when the plain content string is null or empty.
     */
    fun setContentSpannableString(contentSpannableStringBuilder: SpannableStringBuilder): IOSHudAlert {
        this.contentSpannableStringBuilder = contentSpannableStringBuilder
        return this
    }

    /**
     * Used only when both the content string and the SpannableStringBuilder are empty or unset.
     */
    fun setContentSpanned(spanned: Spanned): IOSHudAlert {
        this.contentSpanned = spanned
        return this
    }
}
