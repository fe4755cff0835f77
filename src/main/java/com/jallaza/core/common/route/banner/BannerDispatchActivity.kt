/*
 * Passes the intent's data string and callback id (-1 when the extra is absent) to
 * BannerRouterParser. When the parser calls back, runOnUiThread posts the finish to the main
 * thread.
 */
package com.jallaza.core.common.route.banner

import android.app.Activity
import android.os.Bundle

/**
 * Banner 路由的落地页（/weex/banner/dispatch）：把收到的 banner 链接交给 BannerRouterParser，
 * 解析结束后关闭自己。
 */
class BannerDispatchActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callbackId = intent.getIntExtra("router_callback_id", -1)
        BannerRouterParser.instance.parse(this, intent.dataString, callbackId) {
            runOnUiThread { finish() }
        }
    }
}
