/*
 * Sends a payment status to the web page through WebViewFragment.native2JSCallback as a one-entry
 * map under "payStatus", with the value "success", "failed" or "none". Each call does nothing when
 * no callback is registered.
 */
package com.evrilin.chargemap.pay

import com.evrilin.common.web.WebViewFragment

/**
 * @Description WebJS通用工具类
 */
class WebJSUtils {
    companion object {
        fun paySuccess(){
            val dataStringMap = java.util.HashMap<String, Any>()
            dataStringMap?.put("payStatus", "success")
            WebViewFragment.native2JSCallback?.onNativeCall(dataStringMap)
        }

        fun payFailed(){
            val dataStringMap = java.util.HashMap<String, Any>()
            dataStringMap?.put("payStatus", "failed")
            WebViewFragment.native2JSCallback?.onNativeCall(dataStringMap)
        }

        /**
         * Reports "none", a third state distinct from both success and failure.
         */
        fun payUnknow(){
            val dataStringMap = java.util.HashMap<String, Any>()
            dataStringMap?.put("payStatus", "none")
            WebViewFragment.native2JSCallback?.onNativeCall(dataStringMap)
        }
    }

}
