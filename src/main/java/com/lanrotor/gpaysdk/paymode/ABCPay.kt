/*
 * Hands a payment to the ABC bank app through BankABCCaller, using the credential's payData as the
 * order data. The caller learns each outcome only through mCallBack.onPayFinished tagged
 * "ABC_BANK". It gets pay_fail when payData is null or the bank-app check fails, and paying
 * otherwise.
 */
package com.lanrotor.gpaysdk.paymode

import android.app.Activity
import android.widget.Toast

import com.example.caller.BankABCCaller
import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.service.models.PayResult
import com.lanrotor.gpaysdk.utils.PayResultCallback
import com.lanrotor.gpaysdk.utils.ThreadUtils
import com.lanrotor.gpaysdk.utils.Utils

class ABCPay(mGPayData: GPayData, callback: PayResultCallback) : Pay(mGPayData, callback) {

    override fun pay(context: Activity) {
        val data = gPayData.credential?.payData
        if(data != null) {
            startPay(context, data)
        } else {
            ThreadUtils.runOnUiThreadDelayed(Runnable {
                mCallBack.onPayFinished(PayResult.makeResult("ABC_BANK", 0, "pay_fail"))
            },1000)
        }
    }

    private fun startPay(context: Activity, data: String) {
        if (BankABCCaller.isBankABCAvaiable(context)) {
            // The paying result is posted one second later on the UI thread, so startBankABC below
            // has already been called before the callback fires.
            ThreadUtils.runOnUiThreadDelayed(Runnable {
                mCallBack.onPayFinished(PayResult.makeResult("ABC_BANK", 0, "paying"))
            },1000)
            BankABCCaller.startBankABC(context, Utils.getAppName(context), "com.lanrotor.gpaysdk.view.ui.GPaySdkActivity",
                    "pay", data)
        }
        else {
            mCallBack.onPayFinished(PayResult.makeResult("ABC_BANK", 0, "pay_fail"))
            Toast.makeText(context, "没安装农行掌银，或已安装农行掌银版本不支持", Toast.LENGTH_LONG).show()
        }
    }
}
