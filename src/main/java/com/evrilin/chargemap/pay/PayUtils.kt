/*
 * Starts WeChat Pay or Alipay from a signed payment string and reports the Alipay outcome.
 * goWeChatPay checks that WeChat is installed and supports payment, showing an error toast
 * otherwise, then parses the string into a PayReq and sends it. goAlipay runs the blocking payV2
 * call on a new thread and posts the result map to mHandler, which maps resultStatus to success or
 * failure and forwards it to the one stored PayResultCallback. Call setPayCallback before starting
 * a payment; a later call replaces the earlier callback.
 */
package com.evrilin.chargemap.pay

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.evrilin.common.manager.EvriLinApi
import com.evrilin.common.manager.ToastManager
import com.evrilin.common.pay.AlipayResultBean
import com.normelio.basework.utils.ActivityHelper
import com.normelio.basework.utils.JsonUtils
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class PayUtils {
    companion object {
        /**
         * Holds only one callback at a time; while it is null, showPayResult drops results
         * silently.
         */
        private var mPayResultCallback: PayResultCallback? = null
        private const val SDK_PAY_FLAG = 1
        /**
         * 微信支付
         */
        fun goWeChatPay(context: Context, signResult: String) {
            val msgApi = WXAPIFactory.createWXAPI(context, EvriLinApi.buildSdk().configManager.wxAppId)
            if (!msgApi.isWXAppInstalled) {
                ToastManager.buildManager().showErrorToast("未安装微信应用")
                return
            }
            if (msgApi.wxAppSupportAPI < Build.PAY_SUPPORTED_SDK_INT) {
                ToastManager.buildManager().showErrorToast("微信版本不支持支付功能，请升级")
                return
            }
            // signResult must be JSON whose fields map onto PayReq.
            val req = JsonUtils.fromJsonString(signResult, PayReq::class.java)
            msgApi.sendReq(req)
        }

        /**
         * 支付宝支付
         */
        fun goAlipay(signResult: String) {
            val payRunnable = Runnable {
                val alipay = PayTask(ActivityHelper.getInstance().currentActivity)
                // payV2 blocks until the payment flow ends, which is why it runs on payThread
                // rather than the caller's thread.
                val result: MutableMap<String,String> = alipay.payV2(signResult, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                // Hands the result to mHandler, so the callback runs on the handler's looper
                // thread rather than on payThread.
                mHandler.sendMessage(msg)
            }
            val payThread = Thread(payRunnable)
            payThread.start()
        }

        @SuppressLint("HandlerLeak")
        private val mHandler: Handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                val payResult = AlipayResultBean(msg.obj as Map<String?, String?>)
                val resultStatus = payResult.resultStatus //resultStatus为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    showPayResult(true)
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    showPayResult(false)
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    showPayResult(false)
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    showPayResult(false)
                } else {
                    showPayResult(false)
                }
            }
        }

        /**
         * Public so other callers can report an outcome through the same stored callback.
         */
        fun showPayResult(isPaySuccess: Boolean) {
            mPayResultCallback?.let {
                if (isPaySuccess)
                    it.onPaySuccess()
                else
                    it.onPayFailed()
            }
        }

        fun setPayCallback(payResultCallback: PayResultCallback?){
            mPayResultCallback = payResultCallback
        }


        /*
          获取支付结果回调
         */
        interface PayResultCallback {
            fun onSignSuccess()
            fun onPaySuccess()
            fun onPayFailed()
        }
    }
}
