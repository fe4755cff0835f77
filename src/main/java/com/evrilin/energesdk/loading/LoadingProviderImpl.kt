/*
 * Keeps at most one LoadingDialog. startLoading first dismisses any earlier dialog, then builds
 * and shows a new one for the given context. stopLoading dismisses the dialog only if it is still
 * showing, and it always clears the reference.
 */
package com.evrilin.energesdk.loading

import android.content.Context
import com.evrilin.library.widget.dialog.LoadingDialog
import com.normelio.basework.utils.LoadingManager

/**
 * The SDK's loading indicator: the library's LoadingDialog, one at a time.
 */
class LoadingProviderImpl : LoadingManager.LoadingProvider {
    private var mDialog: LoadingDialog? = null

    override fun startLoading(context: Context, message: String?) {
        stopLoading()
        mDialog = LoadingDialog.Builder(context).setMessage(message).create().apply { show() }
    }

    override fun stopLoading() {
        mDialog?.takeIf { it.isShowing }?.dismiss()
        mDialog = null
    }
}
