package com.evrilin.chargemap.pay

import com.evrilin.common.web.WebLifeCallback

/**
 * Back on the page after WeChat Pay the outcome is not known here: the page is told so and asks
 * its server.
 */
class WeChatWebLifeCallback : WebLifeCallback {
    override fun onWebResume() {
        WebJSUtils.payUnknow()
    }
}
