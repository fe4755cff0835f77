/*
 * Wraps the WeChat and Alipay SDKs behind static calls. The WeChat path checks that the app is
 * installed and supports payment, then sends a PayReq parsed from JSON. The Alipay path runs
 * PayTask.payV2 on a new thread and posts the result map to mHandler. The handler maps
 * resultStatus to success or failure and forwards it to the single stored PayResultCallback. That
 * callback must be set before goAlipay, and removeCallback discards both the callback and any
 * queued result.
 */
package com.evrilin.common.pay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.evrilin.common.manager.EvriLinApi
import com.evrilin.common.manager.ToastManager
import com.evrilin.common.utils.HHLog
import com.normelio.basework.utils.JsonUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 支付工具类
 */
class PayUtils {
    companion object {

        /**
         * Tags Alipay result messages; handleMessage does not check it.
         */
        private const val SDK_PAY_FLAG = 1

        /**
         * A single shared slot: each setPayCallback replaces the last, and while it is null,
         * results are only logged.
         */
        private var mPayResultCallback: PayResultCallback? = null

        fun goWeChatPay(context: Context, signResult: String) {
            val msgApi = WXAPIFactory.createWXAPI(context, EvriLinApi.buildSdk().configManager.wxAppId)
            if (!msgApi.isWXAppInstalled) {
                ToastManager.buildManager().showErrorToast("未安装微信应用")
                return
            }
            // 微信支持支付功能的最低版本
            if (msgApi.wxAppSupportAPI < 570425345) {
                ToastManager.buildManager()
                    .showErrorToast("微信版本不支持支付功能，请升级")
                return
            }
            //解析服务器返回的json字符串------>目标对象
            msgApi.sendReq(JsonUtils.fromJsonString(signResult, PayReq::class.java))

        }

        fun goAlipay(signResult: String, activity: Activity) {
            // payV2 blocks until the Alipay flow ends, so it runs off the caller's thread and
            // hands its result map back through mHandler.
            val payRunnable = Runnable {
                val alipay = PayTask(activity)
                val result = alipay.payV2(signResult, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }
            // 必须异步调用
            val payThread = Thread(payRunnable)
            payThread.start()
        }

        /**
         * The no-argument Handler binds to the looper of the thread that first initialises this
         * companion object, and handleMessage runs there.
         */
        private val mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                val resultMap = msg.obj as Map<String?, String?>
                val payResult = AlipayResultBean(resultMap)
                val resultStatus = payResult.resultStatus
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    HHLog.e("hwj", "支付成功")
                    showPayResult(true)
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    HHLog.e("hwj", "支付处理中")
                    showPayResult(false)
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    HHLog.e("hwj", "支付取消")
                    showPayResult(false)
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    HHLog.e("hwj", "支付网络连接错误")
                    showPayResult(false)
                } else {
                    HHLog.e("hwj", "支付失败")
                    showPayResult(false)
                }
            }
        }

        /**
         * 通知支付结果
         */
        fun showPayResult(isPaySuccess: Boolean) {
            // With no callback registered, the result is dropped after logging.
            if (mPayResultCallback != null) {
                if (isPaySuccess) {
                    mPayResultCallback!!.onPaySuccess()
                } else {
                    mPayResultCallback!!.onPayFailed()
                }
            }
        }

        fun setPayCallback(payResultCallback: PayResultCallback?) {
            mPayResultCallback = payResultCallback
        }

        fun removeCallback() {
            mPayResultCallback = null
            // Passing null removes every queued result message; a payment thread still running can
            // post later, but with the callback gone that result is only logged.
            mHandler.removeCallbacksAndMessages(null)
        }

        interface PayResultCallback {
            /**
             * Not called anywhere in this class.
             */
            fun onSignSuccess()
            fun onPaySuccess()
            fun onPayFailed()
        }
    }

}
