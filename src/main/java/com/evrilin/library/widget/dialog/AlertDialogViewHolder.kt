/*
 * Inflates the alert layout and binds an AlertDialog's fields to it. The title and content views
 * are hidden when their text is empty, and each button is hidden or wired according to its enable
 * flag. The vertical divider appears only between two visible buttons. A button click goes to the
 * dialog's listener if one is set and otherwise dismisses the dialog, and each click is then
 * reported to SensorsDataAutoTrackHelper.
 */
package com.evrilin.library.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.evrilin.library.widget.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

open class AlertDialogViewHolder : ViewHolder<AlertDialog>() {
    override fun onCreateRootView(context: Context): View {
        return View.inflate(context,
            R.layout.hhny_base_alert_dialog, null
        )
    }

    override fun onBindViews(dialog: AlertDialog) {
        val titleView =
            getView<TextView>(R.id.alert_title)
        val cancelView =
            getView<TextView>(R.id.alert_negative)
        val okView =
            getView<TextView>(R.id.alert_positive)
        val verticalDividerLineView = getView<View>(R.id.alert_divider_v)
        if (TextUtils.isEmpty(dialog.title)) {
            titleView.visibility = View.GONE
        } else {
            titleView.text = dialog.title
            titleView.visibility = View.VISIBLE
        }
        // Any exception from finding or filling the content view is caught and logged with the
        // dialog's class name, so the buttons below are still bound.
        try {
            val contentView =
                getView<TextView>(R.id.alert_content)
            if (TextUtils.isEmpty(dialog.content)) {
                contentView.visibility = View.GONE
            } else {
                contentView.visibility = View.VISIBLE
                contentView.text = dialog.content
            }
        } catch (e: Exception) {
            Log.w("AlertDialog", "content view was provided by " + dialog.javaClass.simpleName)
        }

        if (!dialog.negativeEnable) {
            cancelView.visibility = View.GONE
        } else {
            if (!TextUtils.isEmpty(dialog.negativeText)) {
                cancelView.text = dialog.negativeText
            }
            // The listener is read when the click happens, not at bind time, so a later
            // setNegative(listener) call takes effect. onClick returns Unit, which is non-null, so
            // dismiss runs only when no listener is set.
            cancelView.setOnClickListener {
                val listener: AlertDialog.OnClickListener? = dialog.negativeListener
                listener?.onClick(dialog, cancelView) ?: dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            cancelView.visibility = View.VISIBLE
        }

        if (!dialog.positiveEnable) {
            okView.visibility = View.GONE
        } else {
            if (!TextUtils.isEmpty(dialog.positiveText)) {
                okView.text = dialog.positiveText
            }
            okView.setOnClickListener {
                val listener: AlertDialog.OnClickListener? = dialog.positiveListener
                listener?.onClick(dialog, okView) ?: dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            okView.visibility = View.VISIBLE
        }

        // For example, with negativeEnable false cancelView is hidden, so the divider is hidden
        // even though okView is visible.
        if(cancelView.visibility == View.VISIBLE && okView.visibility == View.VISIBLE){
            verticalDividerLineView.visibility = View.VISIBLE
        }else{
            verticalDividerLineView.visibility = View.GONE
        }

    }
}
