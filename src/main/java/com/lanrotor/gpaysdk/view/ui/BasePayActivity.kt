/*
 * Base screen for a payment flow that turns the launching intent's JSON extras into the request
 * and order query objects. It reports an outcome to the caller through resultForBus, which packs a
 * PayResult and the status string into the activity result and finishes. The back key opens a
 * cancel dialog instead of closing directly. Subclasses supply viewModel and fragment, and a
 * MultiPayFrag fragment changes which outcomes actually end the screen.
 */
package com.lanrotor.gpaysdk.view.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.KeyEvent
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.common.GPayReq
import com.lanrotor.gpaysdk.common.GPaySdkConstants
import com.lanrotor.gpaysdk.service.models.CashierOrderQueryOutMsg
import com.lanrotor.gpaysdk.service.models.PayResult
import com.lanrotor.gpaysdk.utils.PayLog
import com.lanrotor.gpaysdk.utils.StrUtil
import com.lanrotor.gpaysdk.utils.Utils
import com.lanrotor.gpaysdk.view.ui.fragment.MultiPayFrag
import com.lanrotor.gpaysdk.view.widgets.GPayCallBackDialog
import com.lanrotor.gpaysdk.viewmodels.MainViewModelWithLiveData
import com.google.gson.Gson

abstract class BasePayActivity : BaseActivity() {
    protected var gPayReq: GPayReq? = null
    protected var queryPayInfo: CashierOrderQueryOutMsg? = null
    var viewModel: MainViewModelWithLiveData? = null
    protected var needShowPaySucDialog = false
    protected var fragment: Fragment? = null
    var retryTimes = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // Gson returns null for a null JSON string, so a missing extra leaves the field null
        // rather than throwing.
        gPayReq = Gson().fromJson<GPayReq>(
            intent.getStringExtra(PAY_PARAM),
            GPayReq::class.java
        )

        queryPayInfo = Gson().fromJson<CashierOrderQueryOutMsg>(
            intent.getStringExtra(PAYING_PARAM),
            CashierOrderQueryOutMsg::class.java
        )
    }

    protected fun showResultTipDialog(resultStatus: String?) {
        // Resets the retry counter and success-dialog flag before the tip dialog takes over, so
        // later polling starts fresh.
        retryTimes = 0
        needShowPaySucDialog = false
        closeLoadingDialog()
        val msg = Html.fromHtml(
            "如果您已<font color='#00C07F'>【支付成功】</font>，可以返回订单页面查看详情。" +
                    "如果您<font color='#FC6958'>【未支付成功】</font>，可以在订单页面重新发起支付。"
        )
        GPayCallBackDialog(this) {
            PayLog.d(GPaySdkConstants.TAG, "resultStatus-->$resultStatus")
            // On confirm, a null, "pay_finish" or "paying" status is verified with the server. Any
            // other status is returned to the caller as is.
            if (resultStatus == null || resultStatus == "pay_finish" ||
                resultStatus == "paying") {
                // Queries by pay id when no transaction number was supplied, and by transaction
                // number otherwise.
                if (gPayReq?.payTransactionNo.isNullOrEmpty()) {
                    viewModel?.queryOrderPayResultByPayId(this)
                } else {
                    viewModel?.queryOrderPayResultByTransactionNo(this)
                }
            } else {
                resultForBus(resultStatus, null)
            }
        }.showGPayResultDialog(
            msg,
            Utils.getApp().getString(R.string.return_order_page)
        )
    }

    fun cancelDialog() {
        GPayCallBackDialog(this) {
            if (fragment is MultiPayFrag) {
                multiPayCancel()
            } else {
                resultForBus("pay_cancel", "")
            }
        }.showCancelDialog()
    }

    // Reports success when part of the order has already been paid (non-paid amount is in cents)
    private fun multiPayCancel() {
        val info = viewModel?.payOrder?.get()
        val nonPayAmount = queryPayInfo?.nonPayAmount
        // Example: nonPayAmount 5000 cents becomes 50.0. An orderAmount of 50.0 is not below that,
        // so the screen just finishes without setting a result.
        if (info == null || nonPayAmount == null ||
            info.orderAmount >= nonPayAmount.toDouble()
                .div(100)
        ) {
            finish()
        } else {
            resultForBus(
                "pay_success",
                Utils.getApp().getString(R.string.gpay_status_success)
            )
        }
    }

    fun resultForBus(gPayStatus: String, msg: String?) {
        val intent = Intent()
        var channelName: String? = ""
        var channelId = -1
        // Shows the message as a toast unless it is blank or matches the gpay_pay_overall text,
        // ignoring case.
        if (StrUtil.isNotBlank(msg) && !getString(R.string.gpay_pay_overall).equals(
                msg,
                ignoreCase = true
            )
        ) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
        // In multi-pay mode the screen stays open for "pay_finish" while more payments continue,
        // and for "pay_fail" unless it was the last payment.
        if (fragment is MultiPayFrag) {
            if (gPayStatus == "pay_finish") {
                if ((fragment as MultiPayFrag).isContinuePay()) {
                    return
                }
            }
            if (gPayStatus == "pay_fail") {
                if (!(fragment as MultiPayFrag).isLastPay()) {
                    return
                }
            }
        }
        // Channel details are optional. If reading them throws, channelId falls back to -1 and
        // channelName keeps whatever was already assigned.
        try {
            val currentPayChannel = viewModel?.currentPayChannel?.value
            if (currentPayChannel != null) {
                channelName = currentPayChannel.channelName
                channelId = currentPayChannel.serverChannelId
            }
        } catch (e: Exception) {
            e.printStackTrace()
            channelId = -1
        }
        intent.putExtra(
            GPaySdkConstants.RESULT_GPAY_STAUTS_OBJECT,
            PayResult(
                channelName,
                channelId,
                msg,
                gPayStatus == "pay_finish"
            ) as Parcelable
        )
        intent.putExtra(GPaySdkConstants.RESULT_GPAY_STAUTS, gPayStatus)
        // RESULT_OK is used for every status, so callers must read the status extra to tell
        // success, failure and cancel apart.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        try {
            // The back key is always consumed. While loading it does nothing; otherwise it asks
            // for confirmation through the cancel dialog.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isShowingLoadingDialog) {
                    return true
                } else {
                    cancelDialog()
                    return true
                }
            }
            return super.onKeyDown(keyCode, event)
        } catch (e: Exception) {
            e.printStackTrace()
            return super.onKeyDown(keyCode, event)
        }
    }

    companion object {
        /**
         * Intent extra keys read in onCreate for the request JSON and the order query JSON.
         */
        var PAY_PARAM = "pay_param"
        var PAYING_PARAM = "payinfo_param"
    }
}
