/*
 * Reports a payment outcome to the web page. Each method builds a one-entry map under "payStatus"
 * and hands it to the callback held statically on WebViewFragment; if no callback is set, the call
 * does nothing.
 */
package com.evrilin.chargeserver.util

import com.evrilin.common.web.WebNative2JSCallback
import com.evrilin.common.web.WebViewFragment

class WebJSUtils {

    companion object {

        fun paySuccess() {
            val paramMap = HashMap<String, Any>()
            paramMap["payStatus"] = "success"
            val native2JSCallback: WebNative2JSCallback? = WebViewFragment.native2JSCallback
            native2JSCallback?.onNativeCall(paramMap)
        }

        fun payFailed() {
            val paramMap = HashMap<String, Any>()
            paramMap["payStatus"] = "failed"
            val native2JSCallback: WebNative2JSCallback? = WebViewFragment.native2JSCallback
            native2JSCallback?.onNativeCall(paramMap)
        }

        fun payUnknow() {
            val paramMap = HashMap<String, Any>()
            // An unknown outcome is sent as the value "none".
            paramMap["payStatus"] = "none"
            val native2JSCallback: WebNative2JSCallback? = WebViewFragment.native2JSCallback
            native2JSCallback?.onNativeCall(paramMap)
        }
    }
}
