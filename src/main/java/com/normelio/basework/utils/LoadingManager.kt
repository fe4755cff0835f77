/*
 * Shows and hides a loading indicator through one swappable provider held in mProvider. The
 * default provider keeps at most one LoadingDialog and closes the old one before each show. After
 * init, each later start or stop goes only to the new provider, so a dialog the default showed
 * before the switch is no longer reached by stopLoading.
 */
package com.normelio.basework.utils

import android.content.Context
import com.evrilin.library.widget.toActivity
import com.normelio.basework.dialog.LoadingDialog

/**
 * Shows one loading indicator at a time for the whole app, through the provider that the host
 * sets with init; until then through the basework LoadingDialog.
 */
object LoadingManager {

    interface LoadingProvider {
        fun startLoading(context: Context, message: String?)

        fun stopLoading()
    }

    private val DIALOG_PROVIDER = object : LoadingProvider {
        private var mDialog: LoadingDialog? = null

        override fun startLoading(context: Context, message: String?) {
            // Closing the previous dialog first keeps at most one on screen when startLoading is
            // called twice without a stop.
            stopLoading()
            val activity = context.toActivity() ?: return
            if (activity.isFinishing || activity.isDestroyed) return
            mDialog = LoadingDialog(activity).apply {
                setLoadingText(message)
                show()
            }
        }

        override fun stopLoading() {
            mDialog?.takeIf { it.isShowing }?.dismiss()
            mDialog = null
        }
    }

    private var mProvider: LoadingProvider = DIALOG_PROVIDER

    fun init(provider: LoadingProvider) {
        mProvider = provider
    }

    fun startLoading(context: Context?) {
        startLoading(context, null)
    }

    fun startLoading(context: Context?, message: String?) {
        // A null context shows nothing and never reaches the provider.
        context ?: return
        mProvider.startLoading(context, message)
    }

    fun stopLoading() {
        mProvider.stopLoading()
    }
}
