package com.evrilin.chargeserver.pay

import com.evrilin.chargeserver.util.WebJSUtils
import com.evrilin.common.web.WebLifeCallback

/**
 * Back on the page after WeChat Pay, the outcome is not known here: the page is told so and asks
 * its server.
 */
class WxPayWebLifeCallback : WebLifeCallback {
    override fun onWebResume() {
        WebJSUtils.payUnknow()
    }
}
