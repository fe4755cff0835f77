/*
 * Hands the payment to the bank's own app by opening the credential's payData as a URI with an
 * ACTION_VIEW intent. The outcome goes to the PayResultCallback held by Pay, always under the name
 * "CMB". It is pay_fail for missing data or when no app can open the URI, and paying once the
 * intent has been started.
 */
package com.lanrotor.gpaysdk.paymode

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.common.GPaySdkConstants
import com.lanrotor.gpaysdk.service.models.PayResult
import com.lanrotor.gpaysdk.utils.PayLog
import com.lanrotor.gpaysdk.utils.PayResultCallback
import com.lanrotor.gpaysdk.utils.ThreadUtils

/**
 * China Merchants Bank card (cmb_card): opens the bank app through an ACTION_VIEW intent whose
 * URI is the credential's payData.
 */
internal class BcmPay(mGPayData: GPayData, callback: PayResultCallback) : Pay(mGPayData, callback) {
    override fun pay(context: Activity) {
        val payData = gPayData.credential?.payData
        // Null or empty payData gives pay_fail, posted on the UI thread after 1000 ms rather than
        // at once.
        if (payData.isNullOrEmpty()) {
            ThreadUtils.runOnUiThreadDelayed({
                mCallBack.onPayFinished(PayResult.makeResult("CMB", 0, "pay_fail"))
            }, 1000L)
            return
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(payData))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            // "paying" only says the bank app was launched, not that the payment went through.
            mCallBack.onPayFinished(PayResult.makeResult("CMB", 0, "paying"))
            PayLog.d(GPaySdkConstants.TAG, "======>start intent = $intent")
        } catch (e: ActivityNotFoundException) {
            // No activity handles the URI, for example when the bank app isn't installed: a toast
            // is shown and pay_fail is reported.
            Toast.makeText(context, "请安装招商银行APP，再发起支付", Toast.LENGTH_SHORT).show()
            mCallBack.onPayFinished(PayResult.makeResult("CMB", 0, "pay_fail"))
        }
    }
}
