package com.evrilin.chargeserver.pay

import android.content.Context
import com.evrilin.common.web.NativeCallbackStack

/**
 * The callback that a valet H5 page pays through (Alipay, WeChat, or the WeChat app id).
 */
object PayCallbackFactory {

    @JvmStatic
    fun newPayCallback(context: Context): NativeCallbackStack.NativeResultCallback {
        return NewPayCallback(context)
    }
}
