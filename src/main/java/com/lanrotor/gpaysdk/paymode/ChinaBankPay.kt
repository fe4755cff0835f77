/*
 * Starts a payment for one bank channel. When the credential carries pay data, it may require the
 * bank's app to be installed; it then either shows an install prompt or launches
 * GPayWebViewActivity for a result, passing the data Base64-encoded. Every outcome reaches the
 * shared callback through notifyPayStatus.
 */
package com.lanrotor.gpaysdk.paymode

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.widget.Toast
import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.common.GPaySdkConstants
import com.lanrotor.gpaysdk.service.models.PayResult
import com.lanrotor.gpaysdk.utils.AppInstallChecker
import com.lanrotor.gpaysdk.utils.PayLog
import com.lanrotor.gpaysdk.utils.PayResultCallback
import com.lanrotor.gpaysdk.utils.ThreadUtils
import com.lanrotor.gpaysdk.view.ui.BasePayActivity
import com.lanrotor.gpaysdk.view.ui.GPayWebViewActivity
import com.lanrotor.gpaysdk.view.widgets.GPayCallBackDialog

/**
 * 中国银行支付实现
 */
class ChinaBankPay(
    mGPayData: GPayData,
    callback: PayResultCallback
) : Pay(mGPayData, callback) {

    companion object {
        /**
         * Request code given to startActivityForResult, so the launching activity can match the
         * web page's result to this payment.
         */
        const val PAY_REQUEST_CODE = 1002
    }

    override fun pay(context: Activity) {
        val payData = gPayData.credential?.payData
        if (payData != null) {
            startPay(context, payData)
        } else {
            // With no pay data, pay_fail is posted to the UI thread after 1000 ms, so in this
            // branch the callback fires after pay returns.
            ThreadUtils.runOnUiThreadDelayed({
                notifyPayStatus("pay_fail")
            }, 1000)
        }
    }

    private fun startPay(context: Activity, payData: String) {
        val needCheck = shouldCheckAppInstall()
        val isInstalled = isChinaBankInstalled(context)
        PayLog.d("中国银行支付条件检测: needCheck=$needCheck, isInstalled=$isInstalled")

        // The check is skipped only when h5 is 1. Otherwise a missing app stops the flow at the
        // install dialog, and no status is reported from here.
        if (needCheck && !isInstalled) {
            showAppInstallDialog(context)
            return
        }

        val intent = Intent(context, GPayWebViewActivity::class.java)
        PayLog.d(GPaySdkConstants.TAG, "======>start WebViewPayActivity with data = ${generateBase64Content()}")

        try {
            intent.putExtra("content", generateBase64Content())
            context.startActivityForResult(intent, PAY_REQUEST_CODE)
            // paying is sent only after startActivityForResult returns without throwing; both
            // catch branches show a toast and report pay_fail instead.
            notifyPayStatus("paying")
        } catch (e: ActivityNotFoundException) {
            showToast(context, "支付启动失败，请重试")
            notifyPayStatus("pay_fail")
            PayLog.e(e.toString())
        } catch (e: Exception) {
            showToast(context, "支付启动失败，请重试")
            notifyPayStatus("pay_fail")
            PayLog.e("PAY_ERROR: ${e.stackTraceToString()}")
        }
    }

    /**
     * Re-reads the pay data itself rather than taking a parameter. Only NO_PADDING is set, so "ab"
     * encodes to YWI without the trailing =; NO_WRAP is absent, so the encoder's line breaks
     * remain.
     */
    private fun generateBase64Content(): String {
        val payData = gPayData.credential?.payData ?: ""
        val bytes = payData.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(bytes, Base64.NO_PADDING)
    }

    private fun isChinaBankInstalled(context: Context): Boolean {
        return AppInstallChecker.isAppInstalled(context, "com.chinamworld.bocmbci")
    }

    private fun shouldCheckAppInstall(): Boolean {
        val h5 = gPayData.credential?.h5
        // Returns false only for h5 == 1; 0, null or any other value such as 2 gives true.
        return h5 == 0 || h5 == null || h5 != 1
    }

    /**
     * Posts to the UI thread, so it can be called from any thread.
     */
    fun showToast(context: Context, message: String) {
        ThreadUtils.runOnUiThread {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showAppInstallDialog(context: Context) {
        // The cast requires context to be a BasePayActivity; any other activity throws
        // ClassCastException before the dialog appears.
        GPayCallBackDialog(context as BasePayActivity) {
            try {
                // The dialog action opens the store page for the package checked in
                // isChinaBankInstalled; if nothing can handle it, a toast is shown instead.
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("market://details?id=com.chinamworld.bocmbci")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                showToast(context, "未安装中国银行APP,请下载中国银行APP")
            }
        }.showNoTargetAppDialog(R.string.no_china_back_app)
    }

    /**
     * 通知支付状态
     */
    private fun notifyPayStatus(status: String) {
        // Every status is sent with the CHINA_BANK tag and code 0; only the status string differs.
        mCallBack.onPayFinished(PayResult.makeResult("CHINA_BANK", 0, status))
    }
}
