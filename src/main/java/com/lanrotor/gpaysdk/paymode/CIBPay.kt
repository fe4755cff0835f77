/*
 * Opens the Industrial Bank app by using payData itself as the URI of an ACTION_VIEW intent. A
 * null payData reports pay_fail after a one-second delay on the UI thread. A missing app reports
 * pay_fail at once, with a toast and no download page.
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

import java.net.URISyntaxException

class CIBPay(mGPayData: GPayData, callback: PayResultCallback) : Pay(mGPayData, callback) {

    override fun pay(context: Activity) {
        val data = gPayData.credential?.payData
        if(data != null) {
            startPay(context, data)
        } else {
            ThreadUtils.runOnUiThreadDelayed(Runnable {
                mCallBack.onPayFinished(PayResult.makeResult("CIB", 0, "pay_fail"))
            },1000)
        }
    }

    private fun startPay(context: Activity, data: String) {
        val intent = Intent(Intent.ACTION_VIEW)

        try {
            // generateUrl ignores the data passed to startPay and reads credential.payData again,
            // which is the same value pay() already checked.
            intent.data = Uri.parse(generateUrl());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent);
            // "paying" is reported only after the launch. When the app is missing, the toast
            // is shown and pay_fail is reported.
            mCallBack.onPayFinished(PayResult.makeResult("CIB", 0, "paying"))
            PayLog.d(GPaySdkConstants.TAG, "======>start intent = $intent")
        } catch (e: ActivityNotFoundException) {
            // 没有安装兴业银行APP
            Toast.makeText(context, "请安装兴业APP，再发起支付", Toast.LENGTH_SHORT).show()
            mCallBack.onPayFinished(PayResult.makeResult("CIB", 0, "pay_fail"))
        } catch (e: URISyntaxException) {
            mCallBack.onPayFinished(PayResult.makeResult("CIB", 0, "pay_fail"))
            PayLog.e(e.toString())
        }
    }

    private fun generateUrl():String {
        val credential = gPayData.credential
        val payResUrl = credential?.payData
        // payData is returned unchanged; a null credential or payData falls back to an empty
        // string, though pay() only reaches startPay when payData is non-null.
        return payResUrl ?: ""
    }

}
