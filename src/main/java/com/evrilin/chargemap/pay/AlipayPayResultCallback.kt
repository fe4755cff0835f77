package com.evrilin.chargemap.pay

/**
 * Hands the Alipay result of a page's payment back to the page.
 */
class AlipayPayResultCallback : PayUtils.Companion.PayResultCallback {
    override fun onSignSuccess() {
    }

    override fun onPaySuccess() {
        WebJSUtils.paySuccess()
    }

    override fun onPayFailed() {
        WebJSUtils.payFailed()
    }
}
