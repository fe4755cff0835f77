/*
 * Sends a payment status to the web page. Each method builds a one-entry map whose "payStatus" is
 * "success", "failed" or "none" and passes it to WebViewFragment's native2JS callback; when that
 * callback is null, nothing is sent.
 */
package com.evrilin.common.pay

import com.evrilin.common.web.WebViewFragment

class WebJSUtils {
    companion object {
        /**
         * 支付成功回调给js
         */
        fun paySuccess() {
            val payMap = HashMap<String, Any>()
            payMap["payStatus"] = "success"
            WebViewFragment.native2JSCallback?.run {
                onNativeCall(payMap)
            }
        }

        /**
         * 支付失败回调给js
         */
        fun payFailed() {
            val payMap = HashMap<String, Any>()
            payMap["payStatus"] = "failed"
            WebViewFragment.native2JSCallback?.run {
                onNativeCall(payMap)
            }
        }

        /**
         * 支付状态未知回调给js
         */
        fun payUnknow() {
            val payMap = HashMap<String, Any>()
            payMap["payStatus"] = "none"
            WebViewFragment.native2JSCallback?.run {
                onNativeCall(payMap)
            }
        }
    }
}
