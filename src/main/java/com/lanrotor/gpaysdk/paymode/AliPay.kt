/*
 * Starts an Alipay payment or pre-authorization after checking that the Alipay app is installed
 * and supported. Pre-auth orders and ordinary orders go to orderPay, which runs the blocking
 * PayTask.payV2 on a new thread and posts the result map to mHandler. AliHandler routes each
 * message by its flag to parseAuthResult or parseResult, and both treat resultStatus 9000 as
 * success. Ordinary Alipay orders on channel 6 or 22 instead load payData as a page in
 * GPayWebView, and the URL it hands back is opened with an ACTION_VIEW intent.
 */
package com.lanrotor.gpaysdk.paymode

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.common.GPaySdkConstants
import com.lanrotor.gpaysdk.common.PayMethodCons
import com.lanrotor.gpaysdk.service.models.AuthResult
import com.lanrotor.gpaysdk.service.models.PayResult
import com.lanrotor.gpaysdk.utils.AliPayResult
import com.lanrotor.gpaysdk.utils.PayLog
import com.lanrotor.gpaysdk.utils.PayResultCallback
import com.lanrotor.gpaysdk.utils.StrUtil
import com.lanrotor.gpaysdk.view.widgets.GPayWebView
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

import java.lang.ref.WeakReference

class AliPay(mGPayData: GPayData, callback: PayResultCallback) : Pay(mGPayData, callback) {

    override fun pay(context: Activity) {

        if (!StrUtil.isAliAppInstalledAndSupported2(context)) {
            PayLog.e(GPaySdkConstants.TAG, "请先安装支付宝，再发起支付")
            Toast.makeText(context, "请先安装支付宝，再发起支付", Toast.LENGTH_SHORT).show()
            mCallBack.onPayFinished(PayResult.makeResult("ALIPAY", 0, "pay_fail"))
            return
        }

        val payMethodCode = gPayData.payMethodCode
        if (payMethodCode == PayMethodCons.ALIPAY_PRE_AUTH.code) {
            // The auth flag makes the handler send the SDK result to parseAuthResult instead of
            // parseResult.
            orderPay(context, gPayData.credential?.payData.toString(), SDK_AUTH_FLAG)
        } else if (payMethodCode == PayMethodCons.ALIPAY.code) {
            if (gPayData.payChannelId == "6" || gPayData.payChannelId == "22") //支付渠道为6或22时通过网页处理
            {
                orderPayMini(context)
            }
            else {
                orderPay(context, gPayData.credential?.payData.toString(), SDK_PAY_FLAG)
            }
        } else {
            orderPay(context, gPayData.credential?.payData.toString(), SDK_PAY_FLAG)
        }
    }

    private fun orderPayMini(context: Activity) {

        // A null credential or payData returns here without calling the callback at all.
        val url = gPayData.credential?.payData ?: return

        val webView = GPayWebView(context)

        // 请求页面，通过webView
        webView.setCallBack(
            { url: String -> startAlipayActivity(url, context) })

        if (StrUtil.isNotBlank(url) && StrUtil.isUrl(url.replace("\"".toRegex(), ""))) {

            var trueurl =  url.replace("\"".toRegex(), "")
            webView.loadUrl(trueurl)
            JSHookAop.loadUrl(webView, trueurl)
        } else {
            mCallBack.onPayFinished(PayResult.makeResult("ALIPAY", 0, "pay_fail"))
            Toast.makeText(context, "服务端返回数据解析异常", Toast.LENGTH_SHORT).show()
        }
    }

    private fun qrCodePay(context: Activity, qrCode: String) {
    }

    private fun startAlipayActivity(url: String, context: Activity) {
        PayLog.d(GPaySdkConstants.TAG, "==>alipay startUp")
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            intent.data = Uri.parse(url)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            // Paying is reported only after startActivity returns. Any exception reports pay_fail,
            // and the toast tells a missing handler app (ActivityNotFoundException) apart from
            // other launch failures.
            mCallBack.onPayFinished(PayResult.makeResult("ALIPAY", 0, "paying"))
            PayLog.d(GPaySdkConstants.TAG, "======>start intent = $intent")
        } catch (e: Exception) {
            mCallBack.onPayFinished(PayResult.makeResult("ALIPAY", 0, "pay_fail"))
            PayLog.e(e.toString())
            if (e is ActivityNotFoundException) {
                Toast.makeText(
                    context,
                    "请先在手机上安装支付宝APP",
                    Toast.LENGTH_SHORT
                ).show()
            } else
                Toast.makeText(
                    context,
                    "调起支付宝支付失败",
                    Toast.LENGTH_SHORT
                ).show()
        }
    }

    /**
     * 支付宝APP支付
     */
    private fun orderPay(context: Activity, orderInfo: String, flag: Int = SDK_PAY_FLAG) {
        // payV2 blocks until Alipay returns, so it runs on its own thread and hands the result map
        // back through mHandler. Handler() binds to the Looper of the thread that constructed this
        // AliPay.
        val payRunnable = Runnable {
            // 构造PayTask
            val alipay = PayTask(context)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(orderInfo, true)

            val msg = mHandler.obtainMessage()
            // The flag in msg.what tells the handler whether obj is a payment result or an
            // authorization result.
            msg.what = flag
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 在子线程中调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    @SuppressLint("HandlerLeak")
    private val mHandler = AliHandler(this)

    class AliHandler(pay: AliPay) : Handler() {

        // A weak reference lets AliPay be collected while a payment thread is still pending; if it
        // has been cleared, the result is dropped with no callback.
        private val mRef = WeakReference(pay)

        @SuppressLint("HandlerLeak")
        @Suppress("UNCHECKED_CAST")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // Pay results are parsed only when obj is a Map; anything else is dropped
                    // silently.
                    if (msg.obj is Map<*, *>) {
                        val result = msg.obj as Map<String, String>
                        mRef.get()?.parseResult(result)
                    }
                }
                SDK_AUTH_FLAG -> {
                    mRef.get()?.parseAuthResult(msg.obj as Map<String, String>)
                }
            }
        }
    }

    private fun parseAuthResult(result: Map<String, String>) {
        val authResult = AuthResult(result, true)
        val resultStatus = authResult.resultStatus

        // 判断resultStatus 为“9000”则代表授权成功
        if (TextUtils.equals(resultStatus, "9000")) {
            mCallBack.onPayFinished(PayResult.makeResult("ALIPAY", 0, "pay_auth_ok"))
        } else {
            mCallBack.onPayFinished(PayResult.makeResult("ALIPAY", 0, "pay_auth_fail"))
        }
    }

    private fun parseResult(result: Map<String, String>) {
        val payResult = AliPayResult(result)
        val resultStatus = payResult.resultStatus
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            mCallBack.onPayFinished(PayResult.makeResult("ALIPAY", 0, "pay_finish"))
        } else {
            mCallBack.onPayFinished(PayResult.makeResult("ALIPAY", 0, "pay_fail"))
        }
    }

    companion object {
        /**
         * Message codes shared by orderPay, which sets msg.what, and AliHandler, which switches on
         * it.
         */
        private const val SDK_PAY_FLAG = 1
        private const val SDK_AUTH_FLAG = 2
    }

}
