/*
 * Opens the POS QR-code screen from the calling activity.
 */
package com.lanrotor.gpaysdk.paymode

import android.app.Activity
import android.content.Intent
import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.utils.PayResultCallback
import com.lanrotor.gpaysdk.view.ui.BaseActivity
import com.lanrotor.gpaysdk.view.ui.GPayPosQrCodeActivity

class PosPay(mGPayData: GPayData, callback: PayResultCallback) : Pay(mGPayData, callback) {

    /**
     * Does nothing, and never calls the callback, unless the context is a BaseActivity.
     */
    override fun pay(context: Activity) {
        (context as? BaseActivity)?.let {
            it.showLoadingDialog()
            val intent = Intent(context, GPayPosQrCodeActivity::class.java)
            it.startActivity(intent)
            // The loading dialog is closed in the same call, as soon as startActivity returns.
            it.closeLoadingDialog()
        }
    }
}
