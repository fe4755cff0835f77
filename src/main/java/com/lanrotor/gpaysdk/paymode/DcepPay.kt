/*
 * Starts a payment by opening an external wallet app through a custom-scheme link built from the
 * credential's payData, and reports results through the inherited callback. pay() checks payData
 * first. When it is missing, "pay_fail" is posted after a one-second delay on the UI thread.
 * Otherwise startPay builds the link with generateUrl, fires an ACTION_VIEW intent and reports
 * "paying" right after the launch. If no app handles the scheme, a dialog is shown whose action
 * opens a download page and then reports "pay_fail".
 */
package com.lanrotor.gpaysdk.paymode

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.common.GPaySdkConstants
import com.lanrotor.gpaysdk.service.models.PayResult
import com.lanrotor.gpaysdk.utils.PayLog
import com.lanrotor.gpaysdk.utils.PayResultCallback
import com.lanrotor.gpaysdk.utils.ThreadUtils
import com.lanrotor.gpaysdk.utils.Utils
import com.lanrotor.gpaysdk.view.ui.BasePayActivity
import com.lanrotor.gpaysdk.view.widgets.GPayCallBackDialog
import java.net.URISyntaxException
import java.net.URLEncoder

class DcepPay(mGPayData: GPayData, callback: PayResultCallback) : Pay(mGPayData, callback) {

    override fun pay(context: Activity) {
        gPayData.credential?.payData?.also {
            startPay(context, it)
        } ?: let {
            // The failure goes through ThreadUtils with a 1000 ms delay, so the callback runs on
            // the UI thread after pay() has returned.
            ThreadUtils.runOnUiThreadDelayed({
                mCallBack.onPayFinished(PayResult.makeResult("DCEP", 0, "pay_fail"))
            }, 1000)
        }
    }

    private fun startPay(context: Activity, payData: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            intent.data = Uri.parse(generateUrl(payData))
            // NEW_TASK makes the wallet app start in its own task rather than on top of the SDK's
            // activity stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            // "paying" only means the intent was handed off. Nothing in this class reports the
            // wallet's final outcome.
            mCallBack.onPayFinished(PayResult.makeResult("DCEP", 0, "paying"))
            PayLog.d(GPaySdkConstants.TAG, "======>start intent = $intent")
        } catch (e: ActivityNotFoundException) {
            // The fallback casts the caller to BasePayActivity, so this path requires that
            // activity type.
            val dialog = GPayCallBackDialog(context as BasePayActivity) {
                val uri = Uri.parse("https://pilot.app.ecny.pbcdci.cn/download/index.html")
                val it = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(it)
                // Once the download page is opened, the payment is reported as failed after one
                // second.
                ThreadUtils.runOnUiThreadDelayed({
                    mCallBack.onPayFinished(PayResult.makeResult("DCEP", 0, "pay_fail"))
                }, 1000)
            }
            dialog.showNoTargetAppDialog()
        } catch (e: URISyntaxException) {
            mCallBack.onPayFinished(PayResult.makeResult("DCEP", 0, "pay_fail"))
            PayLog.e(e.toString())
        }
    }

    private fun generateUrl(payData: String): String {
        val sourceApplication = URLEncoder.encode("sampleapp://pay/cashier", "UTF-8") //防止schem的字符对带参数URL的schem产生干扰，需要对schem字符进行encode
        // The encoded return address goes first, and payData is appended without encoding. For
        // example, payData "a=1&b=2" yields the query "sourceApplication=...&a=1&b=2".
        val uriString = "dcep://uniwallet/unipay?" + "sourceApplication=$sourceApplication" + "&$payData"
        PayLog.d(GPaySdkConstants.TAG, "======>url = $uriString")
        return uriString
    }

    /**
     * Returns the package's enabled flag when it is found, and false when the package manager
     * throws NameNotFoundException.
     */
    private fun isAppInstalled(): Boolean {
        val packageInfo: ApplicationInfo
        try {
            packageInfo = Utils.getApp().packageManager.getApplicationInfo("cn.gov.pbc.dcep", 0)
            return packageInfo.enabled
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return false
    }

    /**
     * A null or empty url returns without doing anything. Any exception from the launch is only
     * logged and never reaches the callback.
     */
    fun openUri(activity: Activity, url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val installUri = Uri.parse(url)
            intent.data = installUri
            activity.startActivity(intent)
        } catch (exception: Exception) {
            PayLog.e(GPaySdkConstants.TAG, "找不到目标页面")
        }
    }
}
