/*
 * Shows a non-cancelable privacy agreement dialog only when the server offers an agreement newer
 * than the one last accepted. show() first fetches the agreement list; loadData picks an entry,
 * fills the title, text and clickable links, and reports whether to display. When it reports
 * false, the dialog stays hidden and the listener immediately receives true. Accepting stores the
 * newest entry's timestamp in shared preferences, which later fetches compare against.
 */
package com.evrilin.common.privacy

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.evrilin.common.CommonApi
import com.evrilin.common.R
import com.evrilin.common.bean.ZeekrPrivacy
import com.evrilin.common.kotlin.checkDestroy
import com.evrilin.common.utils.SharedPreferenceUtils
import com.evrilin.common.view.dp2px
import com.evrilin.common.view.getScreenWidth
import com.evrilin.common.view.text.SpannableTextView
import com.evrilin.common.web.WebViewActivity
import com.evrilin.library.energyhttp.EnergyHttp
import com.evrilin.module.http.config.EnergyCallback

class CommonPrivacyDialog(context: Context) :
    Dialog(context, R.style.common_dialog_center) {

    companion object {

        /**
         * Goes through the overridden show, so the dialog may never appear and the listener may be
         * answered without any user action.
         */
        fun show(context: Context, onConfirmListener: OnConfirmListener) {
            val dialog = CommonPrivacyDialog(context)
            dialog.onConfirmListener = onConfirmListener
            dialog.show()
        }

    }

    internal lateinit var tvTitle: TextView
    internal lateinit var tvTip: SpannableTextView
    private lateinit var btnNo: TextView
    private lateinit var btnOk: TextView
    var onConfirmListener: OnConfirmListener? = null
    /**
     * The last entry of the latest fetch, whose timestamp is saved on accept; it stays null if the
     * fetch failed or returned nothing, so accepting then saves nothing.
     */
    internal var mTimestampAgreement: ZeekrPrivacy? = null

    init {

        val view = View.inflate(context, R.layout.hh_common_dialog_privacy, null)
        setContentView(view)

        // The user must press a button; back presses and outside taps cannot close it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // The non-null assertions fail at construction if the layout lacks any of these ids.
        tvTitle = view.findViewById<TextView>(R.id.tv_title)!!
        tvTip = view.findViewById<SpannableTextView>(R.id.tv_privacy)!!
        btnNo = view.findViewById<TextView>(R.id.btn_no)!!
        btnOk = view.findViewById<TextView>(R.id.btn_ok)!!

        // Declining saves nothing, so the same agreement is offered again on the next show.
        btnNo.setOnClickListener {
            dismiss()
            onConfirmListener?.onResult(false)
        }
        btnOk.setOnClickListener {
            if (mTimestampAgreement != null) {
                // This saves the newest entry's timestamp even on first launch, when data[0] was
                // displayed, so later checks compare against the newest.
                SharedPreferenceUtils.put("privacyTimestamp", mTimestampAgreement!!.createTimeStamp)
                Log.d("CommonPrivacy", "save: ${mTimestampAgreement!!.createTimeStamp}")
            }
            dismiss()
            onConfirmListener?.onResult(true)
        }
    }

    private fun loadData(context: Context, onShow: (Boolean) -> Unit) {
        val channel = "zeekr"

        // Each branch of the callbacks below ends in exactly one onShow call, and only one path
        // passes true.
        EnergyHttp.provide(CommonApi::class.java).fetchPrivacyAgreement(channel)
            .call(
                context,
                object : EnergyCallback<ArrayList<ZeekrPrivacy>>() {

                    override fun onSuccessful(data: ArrayList<ZeekrPrivacy>?) {
                        try {

                            //无数据按照默认逻辑执行
                            if (data == null || data.size == 0) {
                                onShow(false)
                                return
                            }

                            var value: ZeekrPrivacy?

                            // 通过时间戳来判断是否需要展示协议
                            val timestamp = SharedPreferenceUtils.getLong("privacyTimestamp", 0L)
                            Log.d("CommonPrivacy", "cache: $timestamp")
                            // A stored 0 means nothing was ever accepted, so the first entry is
                            // shown. Otherwise the last entry is compared: with 1000 saved, a last
                            // entry stamped 1000 is skipped, while one stamped 2000 is shown.
                            if (timestamp == 0L) {
                                value = data[0]
                                Log.d("CommonPrivacy", "init: ${value.createTimeStamp}")

                            } else {
                                value = data.last()
                                Log.d("CommonPrivacy", "update: ${value.createTimeStamp}")
                                if (timestamp >= value.createTimeStamp) {
                                    value = null
                                }
                            }

                            // Set even when nothing is shown, but only persisted if the user
                            // accepts.
                            mTimestampAgreement = data.last()

                            if (value != null) {
                                tvTitle.text = value.name
                                tvTip.with(value.content)
                                //展示协议和政策链接
                                val agreementUrlList = value.agreementUrlList
                                // Without a link list, even a new agreement is not shown.
                                if (agreementUrlList != null) {
                                    for (agreement in agreementUrlList) {
                                        tvTip.buildClicks(
                                            agreement.name,
                                            "#05C29C"
                                        ) {
                                            WebViewActivity.show(
                                                context,
                                                agreement.url
                                            )
                                        }
                                    }
                                    // Called once after all buildClicks calls, so every link span
                                    // is applied together.
                                    tvTip.apply()

                                    Log.d("CommonPrivacy", "show")
                                    onShow(true)
                                } else {
                                    onShow(false)
                                }
                            } else {
                                //未处理其他情况,按照之前逻辑执行
                                onShow(false)
                            }

                        } catch (e: Exception) {
                            // Any exception, for instance while filling the views, is treated as
                            // nothing to show.
                            onShow(false)
                        }
                    }

                    override fun onUnsuccessful() {
                        //按照之前逻辑执行
                        onShow(false)
                    }

                    override fun onBefore() {}
                })

    }

    override fun onStart() {
        super.onStart()
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        // Recomputed on every start: the dialog width is the screen width minus dp2px(100),
        // centred.
        params.width = getScreenWidth() - dp2px(100)
        window!!.attributes = params
    }

    override fun show() {
        // super.show runs only after the fetch completes, not right away.
        loadData(context) {
            if (it) {//网络获取的数据可以展示
                // When checkDestroy reports true, neither the dialog appears nor the listener is
                // called.
                if (!context.checkDestroy()) super.show()
            } else {//网络获取的数据不满足展示条件，按照之前逻辑直接回调
                // Treated as consent: the listener receives true and no timestamp is saved.
                onConfirmListener?.onResult(true)
            }
        }
    }

    interface OnConfirmListener {
        fun onResult(confirm: Boolean)
    }
}
