/*
 * Bridges payment requests from the web page to native code. A map with no "data" entry is a
 * query: for "getWXAppId" it reads the configured WeChat app id and sends it back through
 * WebViewFragment.native2JSCallback. Otherwise it reads the signed "payStr" from the nested map,
 * registers the matching result listener and hands the string to PayUtils for Alipay or WeChat.
 */
package com.evrilin.chargeserver.pay

import android.content.Context
import android.text.TextUtils
import com.evrilin.common.manager.EvriLinApi
import com.evrilin.common.utils.HHLog
import com.evrilin.common.web.NativeCallbackStack
import com.evrilin.common.web.WebViewFragment
import java.util.HashMap

/**
 * 支付回调
 */
class NewPayCallback(private val activity: Context) : NativeCallbackStack.NativeResultCallback {

    override fun onCallback(data: HashMap<String, Any>?) {
        HHLog.d("PayDebug", "onCallback")
        // The map must be non-null and hold a String under "type"; both the null check and the
        // cast are forced.
        val dataType = data!!["type"] as String
        if (data["data"] == null) {
            //getWXAppId
            if (TextUtils.equals(dataType, "getWXAppId")) {
                val wxAppId = EvriLinApi.buildSdk().configManager.wxAppId
                // If no app id is configured or no JS callback is registered, nothing is sent and
                // the page gets no reply.
                if (wxAppId != null) {
                    HHLog.d("PayDebug", "onCallback: getWXAppId: $wxAppId")
                    //!!!微信id要传到js
                    val params = HashMap<String, Any>()
                    params["wxAppId"] = wxAppId //将appid传给js
                    val js2natCallback = WebViewFragment.native2JSCallback
                    if (js2natCallback != null) {
                        HHLog.d("PayDebug", "onCallback: onNativeCall: $params")
                        js2natCallback.onNativeCall(params)
                    }
                }
            }
        } else {
            // A payment request carries a nested map whose "payStr" entry is the signed order
            // string.
            val dataPayStr = data["data"] as Map<*, *>
            val payStr = dataPayStr["payStr"] as String
            when {
                TextUtils.equals(dataType, "Alipayi") -> {
                    // The listener is stored before launching because PayUtils reports the Alipay
                    // outcome later, to whichever callback is stored at that moment.
                    PayUtils.setPayCallback(AlipayPayCallback())
                    PayUtils.goAlipay(payStr)
                }
                TextUtils.equals(dataType, "WXapy") -> {
                    // WeChat results don't go through PayUtils' listener, so a web lifecycle
                    // callback is registered instead; any type other than these two is ignored.
                    WebViewFragment.setWebLifeCallback(WxPayWebLifeCallback())
                    PayUtils.goWeChatPay(activity, payStr)
                }
            }
        }
    }
}
