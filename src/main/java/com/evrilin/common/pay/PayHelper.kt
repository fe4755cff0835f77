/*
 * Routes a payment request coming from the web page by its "type" entry. It can answer a WeChat
 * app id query, or start an Alipay or WeChat payment with the "payStr" string taken from the
 * nested "data" map. Alipay results come back through the callback stored in PayUtils and are
 * passed to the page via WebJSUtils. For WeChat, a web-resume callback later tells the page the
 * status is unknown. destroy clears only the Alipay side.
 */
package com.evrilin.common.pay

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.evrilin.common.manager.EvriLinApi
import com.evrilin.common.utils.HHLog
import com.evrilin.common.web.WebLifeCallback
import com.evrilin.common.web.WebViewFragment

object PayHelper {

    /**
     * 处理支付请求，判断支付方式并调用相应方法：支付宝或微信。
     *
     * @param context     上下文对象
     * @param data        支付需要的参数 Map
     */
    fun handlePay(context: Context, data: HashMap<String, Any>?) {
        HHLog.d("PayDebug", "onCallback")
        //移除之前的回调（微信）
        WebViewFragment.removeWebLifeCallback()

        // A missing or empty map, or a missing type, ends the call silently, so the page receives
        // no reply.
        if (data == null || data.isEmpty() || data["type"] == null) {
            return
        }
        val payType = data["type"] as String

        // Without a nested payload only the "getWXAppId" query is answered; any other type returns
        // with nothing sent.
        if (data["data"] == null) {
            if (TextUtils.equals(payType, "getWXAppId")) { // 获取的是微信id
                val wxAppId = EvriLinApi.buildSdk().configManager.wxAppId
                // If the app id is null or no native2JS callback is registered, the page gets no
                // reply.
                if (wxAppId != null) {
                    HHLog.d("PayDebug", "onCallback: getWXAppId: $wxAppId")
                    val map = HashMap<String, Any>()
                    map["wxAppId"] = wxAppId
                    WebViewFragment.native2JSCallback?.run {
                        HHLog.d("PayDebug", "onCallback: onNativeCall: $map")
                        onNativeCall(map)
                    }
                }
            }
            return
        }
        // The nested map must hold "payStr", which is handed unchanged to the chosen SDK as the
        // signed order string.
        val map = data["data"] as Map<String, Any>
        if (map["payStr"] == null) {
            return
        }
        val payStr = map["payStr"] as String

        if (TextUtils.equals(payType, "Alipayi")) {
            // 支付宝支付
            PayUtils.setPayCallback(object : PayUtils.Companion.PayResultCallback {
                override fun onPayFailed() {
                    WebJSUtils.payFailed()
                }

                override fun onPaySuccess() {
                    WebJSUtils.paySuccess()
                }

                override fun onSignSuccess() {}
            })
            // The cast needs an Activity context; if it fails, the exception is caught and printed
            // and the page hears nothing.
            try {
                PayUtils.goAlipay(payStr, context as Activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (TextUtils.equals(payType, "WXapy")) {
            //保存回调
            WebViewFragment.setWebLifeCallback(object : WebLifeCallback {
                override fun onWebResume() {
                    // 通知页面支付状态未知
                    WebJSUtils.payUnknow()
                }
            })
            // Any other type value falls through and does nothing.
            PayUtils.goWeChatPay(context, payStr)
        }
    }

    /**
     * Drops the Alipay callback and its queued results; the web-resume callback is left for the
     * next handlePay to clear.
     */
    fun destroy() {
        PayUtils.removeCallback()
    }
}
