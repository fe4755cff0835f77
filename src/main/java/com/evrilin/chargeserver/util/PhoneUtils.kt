/*
 * Keeps at most one confirmation dialog open through the shared mDialog: each callPhone closes the
 * previous dialog before showing a new one. Confirming opens the dialer with the number filled in
 * but does not place the call. A null or empty number shows nothing.
 */
package com.evrilin.chargeserver.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evrilin.common.dialog.CommonSubmitDialog
import com.evrilin.common.utils.RegularUtils

/**
 * Calls the valet service: a confirmation dialog, then the dialer with the number filled in.
 */
object PhoneUtils {

    private var mDialog: CommonSubmitDialog? = null

    fun callPhone(context: Context, phone: String?) {
        if (phone.isNullOrEmpty()) {
            return
        }
        dismissPermissionDialog()
        val dialog = CommonSubmitDialog(context)
        dialog.setDialogTitle("拨打电话")
        dialog.setCancelButtonText("取消")
        dialog.setSureButtonText("呼叫")
        dialog.setOnCancelClickListener { dialog.dismiss() }
        dialog.setOnSureClickListener {
            dialog.dismiss()
            // A value already starting with "tel" is parsed as given; otherwise "tel:" is put in
            // front, so 12345 becomes tel:12345.
            val uri = if (phone.startsWith("tel")) Uri.parse(phone) else Uri.parse("tel:$phone")
            context.startActivity(Intent(Intent.ACTION_DIAL, uri))
        }
        mDialog = dialog
        dialog.show()
    }

    fun dismissPermissionDialog() {
        // Only a dialog that is still showing is dismissed, and the reference is cleared in either
        // case.
        mDialog?.takeIf { it.isShowing }?.dismiss()
        mDialog = null
    }

    fun isMobileNO(phone: String): Boolean {
        return RegularUtils.isMobileNO(phone)
    }
}
