/*
 * Bottom-sheet dialog for choosing Alipay or WeChat for an order. On submit it asks the server for
 * a signed payment string and launches the chosen SDK through PayUtils. mPayWay holds the choice,
 * drives which row is highlighted and is sent as the pay way. loadDataFrom must be called before
 * submit, because goPay reads the stored order. mPaySubmitListener must be set before a successful
 * response arrives.
 */
package com.evrilin.chargeserver.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evrilin.chargeserver.ChargeServerApi
import com.evrilin.chargeserver.R
import com.evrilin.chargeserver.bean.response.CreateOrderResponse
import com.evrilin.chargeserver.pay.PayUtils
import com.evrilin.common.kotlin.gone
import com.evrilin.common.kotlin.singleClick
import com.evrilin.common.kotlin.visible
import com.evrilin.common.manager.EvriLinApi
import com.evrilin.common.manager.ToastManager
import com.evrilin.common.view.dp2px
import com.evrilin.common.view.getScreenWidth
import com.evrilin.library.energyhttp.EnergyHttp
import com.evrilin.module.http.config.EnergyCallback
import com.normelio.basework.utils.LoadingDialogManager
import android.app.Dialog

/**
 * 支付方式选择
 */
class PayWayDialog(context: Context) : Dialog(context, R.style.hh_chargeserver_dialog_bottom_show) {
    companion object {
        /**
         * These strings are passed to goPay as the pay way as well as used for local selection
         * checks.
         */
        const val PAY_ALIPAY = "ALIPAY"
        const val PAY_WXPAY = "WECHAT"
    }

    /**
     * Each row's click handler only acts when switching from the other method, so tapping the
     * selected row again changes nothing.
     */
    private var mPayWay = PAY_ALIPAY

    private lateinit var tvPrice: TextView
    private lateinit var alipay: View
    private lateinit var checkAlipay: ImageView
    private lateinit var wxpay: View
    private lateinit var checkWxpay: ImageView
    private lateinit var tvSubmit: TextView

    private lateinit var mOrderInfo: CreateOrderResponse
    lateinit var mPaySubmitListener:(()->Unit)

    init {
        val view = View.inflate(context, R.layout.hh_chargeserver_dialog_pay_way, null)
        setContentView(view)
        setCancelable(true)
        setCanceledOnTouchOutside(false)

        tvPrice = view.findViewById(R.id.pay_way_price)!!
        alipay = view.findViewById(R.id.pay_way_alipay)!!
        checkAlipay = view.findViewById(R.id.pay_way_check_alipay)!!
        wxpay = view.findViewById(R.id.pay_way_wxpay)!!
        checkWxpay = view.findViewById(R.id.pay_way_check_wxpay)!!
        tvSubmit = view.findViewById(R.id.btn_charge_submit)!!

        // Selecting a row gives it a 1dp coloured border and its check mark, and clears the other
        // row's border and mark.
        alipay.setOnClickListener {
            if (mPayWay != PAY_ALIPAY) {
                val stroke = GradientDrawable()
                stroke.setStroke(1.dp2px(), Color.parseColor("#02A9F1"))
                alipay.background = stroke
                checkAlipay.visible()

                wxpay.background = null
                checkWxpay.gone()

                mPayWay = PAY_ALIPAY
            }
        }
        wxpay.setOnClickListener {
            if (mPayWay != PAY_WXPAY) {
                alipay.background = null
                checkAlipay.gone()

                val stroke = GradientDrawable()
                stroke.setStroke(1.dp2px(), Color.parseColor("#09BB07"))
                wxpay.background = stroke
                checkWxpay.visible()

                mPayWay = PAY_WXPAY
            }
        }
        tvSubmit.singleClick {
            goPay()
        }
        //默认支付宝支付
        val stroke = GradientDrawable()
        stroke.setStroke(1.dp2px(), Color.parseColor("#02A9F1"))
        alipay.background = stroke
        checkAlipay.visible()

        wxpay.background = null
        checkWxpay.gone()

        mPayWay = PAY_ALIPAY
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart so that each time the dialog is shown it spans the screen width, sits at
        // the bottom and wraps its height.
        val dialogWindow = window!!
        val lp = dialogWindow.attributes

        lp.gravity = Gravity.BOTTOM

        lp.width = getScreenWidth() // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度
        window!!.attributes = lp
    }

    /**
     * Must precede submit; goPay reads mOrderInfo.orderId, and an unset lateinit throws.
     */
    fun loadDataFrom(data: CreateOrderResponse) {
        mOrderInfo = data
        // The amount is shown as received after the yuan sign, with no formatting.
        tvPrice.text = "￥ " + data.cashPayAmount
    }

    /**
     * 发起支付
     */
    private fun goPay() {
        LoadingDialogManager.buildManager().showDialog(context)
        // Alipay requests send an empty app id; WeChat requests send the configured one.
        val wxAppId = if (mPayWay == PAY_ALIPAY) {
            ""
        } else {
            EvriLinApi.buildSdk().configManager.wxAppId
        }
        EnergyHttp.provide(ChargeServerApi::class.java)
                .goPay(mOrderInfo.orderId, 1, "APP", mPayWay, wxAppId)
                .call(object : EnergyCallback<String>() {
                    override fun onBefore() {
                        LoadingDialogManager.buildManager().dismissDialog()
                    }

                    // On success the dialog closes; if the body is null, neither the listener nor
                    // any SDK is invoked.
                    override fun onSuccessful(data: String?) {
                        dismiss()
                        data?.let {
                            // The listener fires before the SDK launches, not after the payment
                            // completes.
                            mPaySubmitListener.invoke()
                            if (mPayWay == PAY_ALIPAY) {
                                PayUtils.goAlipay(it)
                            } else {
                                PayUtils.goWeChatPay(context, it)
                            }
                        }
                    }

                    // Server messages are shown as toasts; only onSuccessful dismisses the dialog,
                    // so it stays open otherwise.
                    override fun onToast(message: String?) {
                        ToastManager.buildManager().showToast(message)
                    }
                })
    }
}
