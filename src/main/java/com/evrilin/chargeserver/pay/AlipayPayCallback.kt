package com.evrilin.chargeserver.pay

import com.evrilin.chargeserver.util.WebJSUtils

/**
 * Hands the Alipay result to the page.
 */
class AlipayPayCallback : PayUtils.Companion.PayResultCallback {
    override fun onPaySuccess() {
        WebJSUtils.paySuccess()
    }

    override fun onSignSuccess() {
    }

    override fun onPayFailed() {
        WebJSUtils.payFailed()
    }
}
