/*
 * Passes the credential's pay data to UPPayAssistEx.startPay and reports CLOUD_PAY results to the
 * callback. Without pay data it reports pay_fail after 1000 ms on the UI thread.
 */
package com.lanrotor.gpaysdk.paymode

import android.app.Activity
import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.service.models.PayResult
import com.lanrotor.gpaysdk.utils.PayResultCallback
import com.lanrotor.gpaysdk.utils.ThreadUtils
import com.unionpay.UPPayAssistEx

/**
 * 云闪付支付实现
 * 使用UPPayAssistEx.startPay方法
 */
class CloudPay(mGPayData: GPayData, callback: PayResultCallback) : Pay(mGPayData, callback) {

    override fun pay(context: Activity) {
        val payData = gPayData.credential?.payData
        if (payData != null) {
            startPay(context, payData)
        } else {
            ThreadUtils.runOnUiThreadDelayed({
                mCallBack.onPayFinished(PayResult.makeResult("CLOUD_PAY", 0, "pay_fail"))
            }, 1000)
        }
    }

    private fun startPay(context: Activity, payData: String) {
        UPPayAssistEx.startPay(context, null, null, payData, "00")
        // paying is reported as soon as startPay returns, without waiting for the payment outcome.
        mCallBack.onPayFinished(PayResult.makeResult("CLOUD_PAY", 0, "paying"))
    }
}
