/*
 * Process-wide facade for showing dialogs. show registers a RxDialogFragment in FragmentStore and,
 * if a non-null tag comes back, starts RxDialogActivity from the global application context with
 * that tag as an extra. Only the tag crosses the Intent; the fragment itself stays in
 * FragmentStore. When the tag is null, nothing is launched. The showLoading overloads build a
 * CommonLoading from either a message or a custom view, show it at once, and return it as an
 * ILoadingDialog handle the caller keeps in order to dismiss it.
 */
package com.jallaza.market.energy.common.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import com.jallaza.market.energy.common.cons.Constants
import com.jallaza.market.energy.common.dialog.base.ILoadingDialog
import com.jallaza.market.energy.common.dialog.impl.CommonLoading
import com.jallaza.market.energy.common.dialog.impl.FragmentStore
import com.jallaza.market.energy.common.dialog.impl.RxDialogActivity
import com.jallaza.market.energy.common.dialog.impl.RxDialogFragment
import com.jallaza.sweet.core.base.HostApplicationLike

class DialogProxy {

    fun <T : RxDialogFragment> show(fragment: T) {
        val flag = FragmentStore.getInstance().add(fragment)
        if (flag != null) {
            val intent = Intent(HostApplicationLike.getGlobalContext(), RxDialogActivity::class.java)
            intent.putExtra(Constants.Extra.KEY_NAME_DIALOG_FRAGMENT_TAG, flag)
            // Starting an activity from a non-Activity context such as the application context
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            HostApplicationLike.getGlobalContext().startActivity(intent)
        }
    }

    /**
     * The cast to CommonLoading gives access to show(); the caller receives the same object typed
     * as ILoadingDialog.
     */
    fun showLoading(context: Context, message: String?, cancelable: Boolean? = true): ILoadingDialog {
        return (CommonLoading.Builder.newBuilder()
            .setMessage(message)
            .setCancelable(cancelable)
            .build(context) as CommonLoading).also { dialog ->
                dialog.show()
            }
    }

    /**
     * Same as the message overload, but displays the given view instead of a text message.
     */
    fun showLoading(context: Context, contentView: View?, cancelable: Boolean? = true): ILoadingDialog {
        return (CommonLoading.Builder.newBuilder()
            .setCancelable(cancelable)
            .setContentView(contentView)
            .build(context) as CommonLoading).also { dialog ->
                dialog.show()
            }
    }

    companion object {
        private val instance: DialogProxy = DialogProxy()

        @JvmStatic
        fun getInstance() = instance
    }
}
