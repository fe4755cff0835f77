/*
 * Supplies the whole root layout for a loading dialog and shows the dialog's message in it.
 */
package com.evrilin.library.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.evrilin.library.widget.R

class LoadingDialogViewHolder : ViewHolder<LoadingDialog>() {
    override fun onCreateRootView(context: Context): View? {
        return View.inflate(context, R.layout.hhny_base_loading_dialog, null)
    }

    override fun onBindViews(dialog: LoadingDialog) {
        val mMessageTv = getView<TextView>(R.id.loading_message)
        // A null or empty message keeps the text the layout already has.
        if (!dialog.message.isNullOrEmpty()) {
            mMessageTv.text = dialog.message
        }
    }
}
