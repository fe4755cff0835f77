/*
 * Starts Alipay and WeChat payments from server-signed strings and reports Alipay outcomes.
 * goAlipay runs the blocking PayTask.payV2 on a new thread and posts the result map to a Handler.
 * The Handler maps resultStatus to success or failure and calls showPayResult, which notifies the
 * one listener stored by setPayCallback. goWeChatPay checks that WeChat is installed and recent
 * enough, parses the signed string into a PayReq and sends it, with no result reported here.
 * Because the listener is shared static state, setPayCallback must come before goAlipay, and each
 * call replaces the previous listener.
 */
package com.evrilin.chargeserver.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.evrilin.common.pay.AlipayResultBean
import com.evrilin.common.manager.EvriLinApi
import com.evrilin.common.manager.ToastManager
import com.normelio.basework.utils.ActivityHelper
import com.normelio.basework.utils.JsonUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 支付工具
 */

class PayUtils {

    companion object {
        interface PayResultCallback {
            fun onPaySuccess()
            fun onSignSuccess()
            fun onPayFailed()
        }

        private const val SDK_PAY_FLAG = 1

        /**
         * Holds one listener at a time; when null, Alipay outcomes are dropped.
         */
        private var mPayResultCallback:PayResultCallback? = null

        /**
         * Built with no Looper argument, the Handler binds to the Looper of the thread that first
         * initialises this companion, so handleMessage runs there rather than on the payment
         * thread.
         */
        private val mHandler = @SuppressLint("HandlerLeak")
        object : Handler() {
            override fun handleMessage(msg: Message) {
                // msg.what isn't checked, so every message posted here is read as an Alipay result
                // map.
                val resultInfo = msg.obj as Map<String, String>// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签

                val payResult = AlipayResultBean(resultInfo)

                val resultStatus = payResult.getResultStatus()// 判断resultStatus 为9000则代表支付成功

                // Only "9000" counts as success; every other code, including a pending "8000",
                // ends in onPayFailed, and onSignSuccess is never called from this class.
                when {
                    TextUtils.equals(resultStatus, "9000") -> {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showPayResult(true)
                    }
                    TextUtils.equals(resultStatus, "8000") -> {
                        // 正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                        showPayResult(false)
                    }
                    TextUtils.equals(resultStatus, "6001") -> {
                        //用户中途取消
                        showPayResult(false)
                    }
                    TextUtils.equals(resultStatus, "6002") -> {
                        //网络连接出错
                        showPayResult(false)
                    }
                    else -> {
                        showPayResult(false)
                    }
                }
            }
        }


        /**
         * 微信支付
         */
        fun goWeChatPay(context: Context,signResult:String) {
            val msgApi = WXAPIFactory.createWXAPI(context, EvriLinApi.buildSdk().configManager.wxAppId)
            if (!msgApi.isWXAppInstalled) {
                ToastManager.buildManager().showErrorToast("未安装微信应用")
                return
            }
            // 检查微信版本是否支持支付
            if (msgApi.wxAppSupportAPI < 570425345) {
                ToastManager.buildManager().showErrorToast("微信版本不支持支付功能，请升级")
                return
            }
            // The signed string must be JSON whose keys match PayReq's fields; the outcome doesn't
            // come back through mPayResultCallback.
            val req = JsonUtils.fromJsonString(signResult, PayReq::class.java)
            msgApi.sendReq(req)
        }

        /**
         * 支付宝支付
         */
        fun goAlipay(signResult: String) {
            val aliPayRunnable = Runnable {
                // PayTask needs an Activity, so this takes whichever activity ActivityHelper
                // reports as current when the thread runs.
                val alipay = PayTask(ActivityHelper.getInstance().currentActivity as Activity)
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread;
                // true asks the SDK to show its loading indicator.
                val result = alipay.payV2(signResult, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }

            val payThread = Thread(aliPayRunnable)
            payThread.start()
        }

        /**
         * 显示支付结果
         */
        fun showPayResult(isPaySuccess: Boolean) {
            // Does nothing when no listener is registered.
            mPayResultCallback?.apply {
                if (isPaySuccess) {
                    //支付成功
                    onPaySuccess()
                } else {
                    //支付失败
                    onPayFailed()
                }
            }
        }

        /**
         * 设置支付回调监听
         */
        fun setPayCallback(payResultCallback: PayResultCallback?) {
            PayUtils.mPayResultCallback = payResultCallback
        }
    }
}
