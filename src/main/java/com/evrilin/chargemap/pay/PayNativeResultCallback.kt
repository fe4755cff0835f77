/*
 * Handles a native call from the web page, with the map's "type" choosing the action. When a
 * "data" map is present, its "payStr" goes to Alipay for type "Alipayi" or to WeChat Pay for type
 * "WXapy", after the matching result callback is registered. Other types do nothing. Without
 * "data", type "getWXAppId" replies to the page with the configured WeChat app id through
 * WebViewFragment.native2JSCallback.
 */
package com.evrilin.chargemap.pay

import android.content.Context
import android.text.TextUtils
import com.evrilin.common.manager.EvriLinApi
import com.evrilin.common.utils.HHLog
import com.evrilin.common.web.NativeCallbackStack
import com.evrilin.common.web.WebViewFragment

class PayNativeResultCallback(val activity: Context?) : NativeCallbackStack.NativeResultCallback {
    override fun onCallback(data: java.util.HashMap<String, Any>?) {
        HHLog.d("PayDebug", "onCallback");
        // data must be non-null and its "type" must be a String; otherwise this line throws.
        var type = data!!.get("type") as String;

        if (data?.get("data") != null) {
            var jsonElement = data?.get("data") as Map<String, Any>
            // "data" must be a map holding a String "payStr", or the cast throws.
            var payStr = jsonElement?.get("payStr") as String
            if (TextUtils.equals(type, "Alipayi")) {
                // The callback is registered before the payment starts, so the result handled
                // later by PayUtils reaches it.
                PayUtils.setPayCallback(AlipayPayResultCallback())
                PayUtils.goAlipay(payStr)
            } else if (TextUtils.equals(type, "WXapy")) {
                WebViewFragment.setWebLifeCallback(WeChatWebLifeCallback())
                PayUtils.goWeChatPay(activity!!, payStr)
            }
        }
        else {
            if (TextUtils.equals(type, "getWXAppId")) {
                // The reply is sent only when an app id is configured and a JS callback is
                // registered; otherwise nothing goes back to the page.
                var wxAppId = EvriLinApi.buildSdk().getConfigManager().wxAppId
                if (wxAppId != null) {
                    HHLog.d("PayDebug", "onCallback: getWXAppId: ${wxAppId}")
                    val listene = WebViewFragment.native2JSCallback
                    // 协同 传给前端
                    val dataStringMap = java.util.HashMap<String, Any>()
                    dataStringMap?.put("wxAppId", wxAppId)
                    listene?.let {
                        HHLog.d("PayDebug", "onCallback: onNativeCall: ${dataStringMap}")
                        listene?.onNativeCall(dataStringMap)
                    }
                }
            }
        }
    }

}
