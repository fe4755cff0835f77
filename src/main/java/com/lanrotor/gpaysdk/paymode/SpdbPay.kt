/*
 * Opens the payment string from the credential as a VIEW URI, so whichever installed app handles
 * that URI carries on the payment. pay() checks the credential first and reports a late failure if
 * anything is missing; otherwise startPay() launches the intent. "paying" is reported as soon as
 * the launch succeeds. A missing handler app is reported as "pay_fail".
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

internal class SpdbPay(mGPayData: GPayData, callback: PayResultCallback) :
    Pay(mGPayData, callback) {
    override fun pay(context: Activity) {
        val credential = gPayData.credential
        val payData = credential?.payData
        if (credential == null || payData == null) {
            // This failure is posted to the UI thread after 1000 ms. The other failure paths call
            // back straight away, on the calling thread.
            ThreadUtils.runOnUiThreadDelayed({
                mCallBack.onPayFinished(
                    PayResult.makeResult(
                        "SPDBCIB", 0, "pay_fail"
                    )
                )
            }, 1000L)
        } else {
            startPay(context, payData)
        }
    }

    private fun startPay(context: Activity, payData: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            // The URI comes from generateUrl(), which reads gPayData again rather than using the
            // payData argument. The two hold the same value, because pay() only calls this after
            // payData was found non-null.
            intent.data = Uri.parse(generateUrl())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            // "paying" only means that startActivity returned and another app was launched. The
            // final outcome is not reported from this class.
            mCallBack.onPayFinished(
                PayResult.makeResult(
                    "SPDBCIB",
                    0,
                    "paying"
                )
            )
            PayLog.d(GPaySdkConstants.TAG, "======>start intent = $intent")
        } catch (e: ActivityNotFoundException) {
            // 没有安装浦发银行的APP
            Toast.makeText(context, "请安装浦发银行APP，再发起支付", Toast.LENGTH_SHORT).show()
            // Reached when no installed activity can handle the URI. The user sees the toast, and
            // the caller gets "pay_fail".
            mCallBack.onPayFinished(PayResult.makeResult("SPDBCIB", 0, "pay_fail"))
        } catch (e: URISyntaxException) {
            mCallBack.onPayFinished(
                PayResult.makeResult(
                    "SPDBCIB", 0, "pay_fail"
                )
            )
            PayLog.e(e.toString())
        }
    }

    private fun generateUrl(): String {
        val credential = gPayData.credential
        val payData = credential?.payData
        // Returns an empty string when there is no credential or no payData.
        return payData ?: ""
    }
}
