package com.lanrotor.gpaysdk.utils

import android.view.View
import com.lanrotor.gpaysdk.service.models.PayResult

/** Told the outcome of one pay mode's payment. */
fun interface PayResultCallback {
    fun onPayFinished(result: PayResult)
}

/** The calling app's callback for a cashier session started with GPayInitActivity.start. */
interface IGPayCallback {
    fun onPaySucceed(result: PayResult?)

    fun onPayCanceled(result: PayResult?)

    fun onRemittanceSuccess(result: PayResult?)

    fun onPayFailed(result: PayResult?)
}

/** Told of the link a page tried to open (Alipay's H5 cashier hands over to the Alipay app). */
fun interface OnWebViewLoadCallBack {
    fun overLoad(url: String)
}

/** A click listener that ignores a second tap within half a second. */
fun View.click(action: (View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var last = 0L
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - last >= 500) {
                last = now
                action(v)
            }
        }
    })
}

/** `if` as an expression over a Boolean: WithData carries the value of the true branch. */
sealed class BooleanExt<out T>

object Otherwise : BooleanExt<Nothing>()

class WithData<T>(val data: T) : BooleanExt<T>()
