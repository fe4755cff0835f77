/*
 * Fetches the privacy agreements for a channel type and asks the user to accept them only when
 * needed. check builds an anonymous subclass that fills the text with agreement links, wires both
 * buttons to the listener and calls show. show first loads the list over HTTP. The dialog appears
 * only if loadData reports true; otherwise the listener gets confirm true with click false.
 * Accepting stores the newest agreement's timestamp under privacyTimestamp, which decides whether
 * later checks show the dialog again.
 */
package com.evrilin.energesdk.entrance

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.evrilin.common.CommonApi
import com.evrilin.common.bean.ZeekrPrivacy
import com.evrilin.common.kotlin.checkDestroy
import com.evrilin.common.utils.SharedPreferenceUtils
import com.evrilin.common.view.text.SpannableTextView
import com.evrilin.common.web.WebViewActivity
import com.evrilin.energesdk.R
import com.evrilin.library.energyhttp.EnergyHttp
import com.evrilin.library.widget.dialog.AlertDialog
import com.evrilin.library.widget.dialog.ViewHolder
import com.evrilin.module.http.config.EnergyCallback
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The private constructor means instances come only from check.
 */
open class PrivacyChecker private constructor(context: Context, private var type: String):AlertDialog(context) {
    /**
     * This is the agreement whose content and links are rendered. It is set only when the dialog
     * is going to be shown.
     */
    protected var mCurrentPrivacy: ZeekrPrivacy? = null
    /**
     * This is always the last list entry. Its timestamp is what the positive button saves, even
     * when the first entry was displayed.
     */
    protected var mTimestampAgreement: ZeekrPrivacy? = null
    protected var onConfirmListener: PrivacyChecker.OnConfirmListener? = null

    /**
     * A null or empty list, an exception while choosing, and a failed request all end in
     * onShow(false).
     */
    private fun loadData(context: Context, onShow: (show: Boolean) -> Unit) {
        EnergyHttp.provide(CommonApi::class.java).fetchPrivacyAgreement(type).call(context,
            object : EnergyCallback<ArrayList<ZeekrPrivacy>>() {
                override fun onSuccessful(data: ArrayList<ZeekrPrivacy>?) {
                    try {
                        data?.let {
                            if (it.size == 0) {
                                onShow.invoke(false)
                                return
                            }
                            val cache =
                                SharedPreferenceUtils.getLong("privacyTimestamp", 0)
                            Log.d("privacy", "cache: $cache")
                            val current: ZeekrPrivacy?
                            if (cache == 0L) {
                                current = it[0]
                                Log.d("privacy", "init: ${current.createTimeStamp}")
                            } else {
                                val temp = it.last()
                                Log.d("privacy", "update: ${temp.createTimeStamp}")
                                // Only show again when a newer agreement than the accepted one exists
                                current = if (cache < temp.createTimeStamp) temp else null
                            }

                            mTimestampAgreement = it.last()

                            // An agreement with no link list is treated as nothing to show.
                            if (current != null && current.agreementUrlList != null) {
                                mCurrentPrivacy = current
                                Log.d("CommonPrivacy", "show")
                                onShow.invoke(true)
                            } else {
                                onShow.invoke(false)
                            }
                        } ?: onShow.invoke(false)
                    } catch (e: Exception) {
                        onShow.invoke(false)
                    }
                }

                override fun onUnsuccessful() {
                    onShow.invoke(false)
                }
            })
    }

    override fun show() {
        loadData(context) {
            if (it) {
                // If the context was destroyed before the response arrived, neither the dialog nor
                // the listener is invoked.
                if (!context.checkDestroy()) {
                    title = mCurrentPrivacy?.name
                    super.show()
                }
            } else {
                // Having nothing to accept counts as consent, with click false.
                onConfirmListener?.onResult(true, false)
            }
        }
    }

    interface OnConfirmListener {
        fun onResult(confirm: Boolean, click: Boolean)
    }

    companion object INSTANCE {
        fun check(context: Context, type: String, onConfirmListener: OnConfirmListener) {
            val checker = object : PrivacyChecker(context, type) {
                override fun onCreateContentView(context: Context, parent: ViewGroup): View {
                    return View.inflate(context, R.layout.hh_privacy_dialog_content, parent)
                }

                override fun onBindViews(holder: ViewHolder<*>) {
                    val labelColor = ContextCompat.getColor(context, R.color.hh_privacy_label_color)
                    val tvPrivacy = holder.getView<SpannableTextView>(R.id.tv_privacy)
                    mCurrentPrivacy?.also { current ->
                        tvPrivacy.with(current.content)
                        current.agreementUrlList?.let { items ->
                            tvPrivacy.with(current.content)
                            // Each item's name is registered with a click that opens its url in
                            // WebViewActivity. apply runs once, after every item is added.
                            items.forEach { item ->
                                tvPrivacy.buildClicks(
                                    item.name,
                                    labelColor,
                                    View.OnClickListener { view ->
                                        val url = item.url
                                        WebViewActivity.show(context, url)
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                                    })
                            }
                            tvPrivacy.apply()
                        }
                    }
                }
            }
            // Set before show, because the loadData callback in show reads this field.
            checker.onConfirmListener = onConfirmListener
            checker.setNegative("暂不使用", object : AlertDialog.OnClickListener {
                override fun onClick(dialog: DialogInterface, view: View) {
                    dialog.dismiss()
                    // Refusing stores nothing, so the dialog appears again on the next check.
                    onConfirmListener.onResult(false, true)
                }
            })
            checker.setPositive("同意",object : AlertDialog.OnClickListener {
                override fun onClick(dialog: DialogInterface, view: View) {
                    dialog.dismiss()
                    // Saving the last entry's timestamp makes the next check skip the dialog until
                    // a newer agreement is listed.
                    checker.mTimestampAgreement?.also {
                        SharedPreferenceUtils.put("privacyTimestamp", it.createTimeStamp)
                        Log.d("privacy", "save: ${it.createTimeStamp}")
                    }
                    onConfirmListener.onResult(true, true)
                }
            })
            // With cancelling and outside touches disabled, the dialog closes only through one of
            // its two buttons.
            checker.setCancelable(false)
            checker.setCanceledOnTouchOutside(false)
            checker.show()
        }
    }
}
