/*
 * Starts a payment inside the SDK's own web view, loading a URL made by URL-decoding the
 * credential's payData. pay() posts a delayed "pay_fail" when payData is null. Otherwise startPay
 * opens GPayWebViewActivity for a result under PAY_REQUEST_CODE and reports "paying" straight
 * away, so the final result comes back to the calling activity. generateUrl reads the credential
 * on every call, so each log line and the intent extra decode the same value.
 */
package com.lanrotor.gpaysdk.paymode

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.common.GPaySdkConstants
import com.lanrotor.gpaysdk.service.models.PayResult
import com.lanrotor.gpaysdk.utils.PayLog
import com.lanrotor.gpaysdk.utils.PayResultCallback
import com.lanrotor.gpaysdk.utils.ThreadUtils
import com.lanrotor.gpaysdk.view.ui.GPayWebViewActivity
import java.net.URISyntaxException
import java.net.URLDecoder

class DigitalH5Pay(mGPayData: GPayData, callback: PayResultCallback) : Pay(mGPayData, callback) {

    override fun pay(context: Activity) {
        gPayData.credential?.payData?.also {
            PayLog.d(GPaySdkConstants.TAG, "======>startPay with URL = ${generateUrl()}")
            startPay(context, it)
        } ?: let {
            ThreadUtils.runOnUiThreadDelayed({
                mCallBack.onPayFinished(PayResult.makeResult("DIGITAL_H5", 0, "pay_fail"))
            }, 1000)
        }
    }

    private fun startPay(context: Activity, payData: String) {
        val intent = Intent(context, GPayWebViewActivity::class.java)
        PayLog.d(GPaySdkConstants.TAG, "======>start WebViewPayActivity with URL = ${generateUrl()}")
        try {
            intent.putExtra("url", generateUrl())
            (context as AppCompatActivity).startActivityForResult(intent, PAY_REQUEST_CODE)
            mCallBack.onPayFinished(PayResult.makeResult("DIGITAL_H5", 0, "paying"))
            PayLog.d(GPaySdkConstants.TAG, "======>start WebViewPayActivity with URL = ${generateUrl()}")
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "请安装数字人民币，再发起支付", Toast.LENGTH_SHORT).show()
            mCallBack.onPayFinished(PayResult.makeResult("DIGITAL_H5", 0, "pay_fail"))
            PayLog.e(e.toString())
        } catch (e: URISyntaxException) {
            mCallBack.onPayFinished(PayResult.makeResult("DIGITAL_H5", 0, "pay_fail"))
            PayLog.e(e.toString())
        }
    }

    private fun generateUrl(): String {
        return URLDecoder.decode(gPayData.credential?.payData ?: "", "UTF-8")
    }

    companion object {
        /**
         * Used with startActivityForResult, so the calling activity gets the web view's result
         * under this code.
         */
        const val PAY_REQUEST_CODE: Int = 1001 //数字人民币H5支付请求码
    }
}
