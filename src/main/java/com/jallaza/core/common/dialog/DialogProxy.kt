/*
 * Opens dialogs for callers that may have no activity. A dialog fragment is parked in
 * FragmentStore under a generated tag, and RxDialogActivity is started from the application
 * context, finds the fragment by that tag and shows it. It also builds, shows and returns
 * CommonLoading dialogs carrying either a message or a custom view.
 */
package com.jallaza.core.common.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import com.jallaza.core.common.dialog.base.ILoadingDialog
import com.jallaza.core.common.dialog.impl.CommonLoading
import com.jallaza.core.common.dialog.impl.FragmentStore
import com.jallaza.core.common.dialog.impl.RxDialogActivity
import com.jallaza.core.common.dialog.impl.RxDialogFragment
import com.jallaza.sweet.core.base.HostApplicationLike

/**
 * 悬浮窗
 */
class DialogProxy private constructor() {

    companion object {
        @JvmStatic
        val instance: DialogProxy = DialogProxy()
    }

    fun <T : RxDialogFragment> show(fragment: T) {
        // add returns null for a fragment that is already stored, so showing the same fragment
        // twice starts no second activity.
        val fragmentTag =
            FragmentStore.instance.add(fragment)
        if (fragmentTag != null) {
            val intent = Intent(
                HostApplicationLike.getGlobalContext(), RxDialogActivity::class.java
            )
            intent.putExtra("extra_name_dialog_fragment_tag", fragmentTag)
            // Needed because the activity is started from the application context rather than from
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            HostApplicationLike.getGlobalContext().startActivity(intent)
        }
    }

    fun showLoading(
        context: Context,
        message: String?,
        cancelable: Boolean? = true
    ): ILoadingDialog {
        // A null cancelable becomes true in the Builder. The dialog is already showing when it is
        // returned, so callers keep it only to update or close it.
        val loading = CommonLoading.Builder.newBuilder()
            .setMessage(message)
            .setCancelable(cancelable)
            .build(context)
        val iPopupView: CommonLoading = loading as CommonLoading
        iPopupView.show()
        return iPopupView
    }

    fun showLoading(
        context: Context,
        contentView: View?,
        cancelable: Boolean? = true
    ): ILoadingDialog {
        // Like the message overload, but the given view replaces the default layout; a null view
        // keeps the default.
        val loading = CommonLoading.Builder.newBuilder()
            .setCancelable(cancelable)
            .setContentView(contentView)
            .build(context)
        val iPopupView: CommonLoading = loading as CommonLoading
        iPopupView.show()
        return iPopupView
    }

}
