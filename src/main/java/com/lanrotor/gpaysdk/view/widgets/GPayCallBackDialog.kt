/*
 * Builds and shows modal pop-ups over a BasePayActivity. Each one inflates a data-bound layout and
 * installs its root as the window content. Every dialog is created, shown, and then has its window
 * filled. Its confirm button dismisses it and runs the callBack given at construction, while any
 * wired cancel button only dismisses. showCancelDialog and showGPayResultDialog then hand the
 * dialog to setDialog, which narrows it to 80% of the display width, clears its background and
 * shows it again.
 */
package com.lanrotor.gpaysdk.view.widgets

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil

import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.common.PayStyle
import com.lanrotor.gpaysdk.databinding.DialogBlueGpaySdkBinding
import com.lanrotor.gpaysdk.databinding.DialogGpaySdkBinding
import com.lanrotor.gpaysdk.utils.Utils
import com.lanrotor.gpaysdk.view.ui.BasePayActivity

/**
 * One instance can show several dialogs, and they all share the same callBack. The default
 * callBack is a no-op, so confirm then only closes the dialog.
 */
class GPayCallBackDialog(
    private val activity: BasePayActivity,
    private val callBack: () -> Unit = {}
) {

    fun showCancelDialog() {
        val sContent = Utils.getApp().getString(R.string.cancel_pay)
        // The dialog is shown before its window gets content because AlertDialog installs its own
        // layout on first show. If setContentView ran earlier, that layout would overwrite the
        // inflated root.
        val alertDialog = AlertDialog.Builder(activity).create()
        alertDialog.show()
        alertDialog.window.also { w ->
            if (activity.getPayStyle() == PayStyle.BLUE) {
                DataBindingUtil.inflate<DialogBlueGpaySdkBinding>(
                    LayoutInflater.from(activity),
                    R.layout.dialog_blue_gpay_sdk,
                    null,
                    false
                ).apply {
                    w?.setContentView(this.root)
                    // The style is also handed to the binding, presumably for the layout's own
                    // expressions.
                    payStyle = activity.getPayStyle()
                    gpayDialogContent.text = sContent
                    // Dismissal comes before the callback, so the callback runs with the dialog
                    // already closed.
                    gpayDialogSure.setOnClickListener {
                        alertDialog.dismiss()
                        callBack.invoke()
                    }
                    gpayDialogCancel.setOnClickListener {
                        alertDialog.dismiss()
                    }
                }
            } else {
                DataBindingUtil.inflate<DialogGpaySdkBinding>(
                    LayoutInflater.from(activity),
                    R.layout.dialog_gpay_sdk,
                    null,
                    false
                ).apply {
                    w?.setContentView(this.root)
                    payStyle = activity.getPayStyle()
                    gpayDialogContent.text = sContent
                    gpayDialogSure.text = Utils.getApp().getString(R.string.sure)
                    gpayDialogSure.setOnClickListener {
                        alertDialog.dismiss()
                        callBack.invoke()
                    }
                    gpayDialogSure.visibility = View.VISIBLE
                    gpayDialogCancel.text = Utils.getApp().getString(R.string.cancel)
                    gpayDialogCancel.visibility = View.VISIBLE
                    gpayDialogCancel.setOnClickListener {
                        alertDialog.dismiss()
                    }
                }
            }
        }
        // At this point the dialog is already on screen, and setDialog resizes it and calls show
        // once more.
        setDialog(alertDialog)
    }

    private fun setDialog(dialog: AlertDialog) {
        val windowManager = activity.windowManager
        val defaultDisplay = windowManager.defaultDisplay
        // Dialog takes 80% of the screen width with a transparent background
        dialog.window!!.attributes.let {
            // The width is derived from the display width; a 1080-pixel display, for example,
            // gives (1080 × 0.8).toInt() = 864.
            it.width = (defaultDisplay.width * 0.8).toInt()
            // The attributes object is assigned back to the window so that the changed width is
            // applied to it.
            dialog.window?.attributes = it
            // A null drawable removes the dialog's default window frame, so only the inflated
            // layout's own drawing is visible.
            dialog.window?.setBackgroundDrawable(null)
        }
        dialog.show()
    }

    // This uses dialog_gpay_sdk whatever the pay style, and the confirm button is labelled as a
    // download. It does not go through setDialog, so the dialog keeps its default width and
    // background.
    fun showNoTargetAppDialog() {
        val sContent = Utils.getApp().getString(R.string.no_decp_app)
        val alertDialog = AlertDialog.Builder(activity).create()
        alertDialog.show()
        alertDialog.window.also { w ->
            DataBindingUtil.inflate<DialogGpaySdkBinding>(
                LayoutInflater.from(activity),
                R.layout.dialog_gpay_sdk,
                null,
                false
            ).apply {
                w?.setContentView(this.root)
                payStyle = activity.getPayStyle()
                gpayDialogContent.text = sContent
                gpayDialogSure.text = Utils.getApp().getString(R.string.download)
                gpayDialogSure.setOnClickListener {
                    alertDialog.dismiss()
                    callBack.invoke()
                }
                gpayDialogSure.visibility = View.VISIBLE
                gpayDialogCancel.text = Utils.getApp().getString(R.string.cancel)
                gpayDialogCancel.setOnClickListener {
                    alertDialog.dismiss()
                }
                gpayDialogCancel.visibility = View.VISIBLE
            }
        }
    }


    // This behaves the same as the no-argument version, but the message comes from resId. resId
    // must name a string resource, or getString throws before any dialog is created.
    fun showNoTargetAppDialog(resId: Int) {
        val sContent = Utils.getApp().getString(resId)
        val alertDialog = AlertDialog.Builder(activity).create()
        alertDialog.show()
        alertDialog.window.also { w ->
            DataBindingUtil.inflate<DialogGpaySdkBinding>(
                LayoutInflater.from(activity),
                R.layout.dialog_gpay_sdk,
                null,
                false
            ).apply {
                w?.setContentView(this.root)
                payStyle = activity.getPayStyle()
                gpayDialogContent.text = sContent
                gpayDialogSure.text = Utils.getApp().getString(R.string.download)
                gpayDialogSure.setOnClickListener {
                    alertDialog.dismiss()
                    callBack.invoke()
                }
                gpayDialogSure.visibility = View.VISIBLE
                gpayDialogCancel.text = Utils.getApp().getString(R.string.cancel)
                gpayDialogCancel.setOnClickListener {
                    alertDialog.dismiss()
                }
                gpayDialogCancel.visibility = View.VISIBLE
            }
        }
    }


    fun showGPayResultDialog(message: CharSequence, sureTip: String?) {
        AlertDialog.Builder(activity).apply {
            // setCancelable(false) means the back key and touches outside the dialog do not
            // dismiss it; only a button listener can.
            setInverseBackgroundForced(true)
            setCancelable(false)
        }.create().also {
            it.show()
            it.window.also { w ->
                if (activity.getPayStyle() == PayStyle.BLUE) {
                    DataBindingUtil.inflate<DialogBlueGpaySdkBinding>(
                        LayoutInflater.from(activity),
                        R.layout.dialog_blue_gpay_sdk,
                        null,
                        false
                    ).apply {
                        w?.setContentView(this.root)
                        payStyle = activity.getPayStyle()
                        gpayDialogContent.text = message
                        // A null sureTip falls back to the standard confirm label.
                        gpayDialogSure.text = sureTip ?: Utils.getApp().getString(R.string.sure)
                        // The click parameter is named _, so inside the listener `it` still refers
                        // to the dialog from the enclosing also block.
                        gpayDialogSure.setOnClickListener { _ ->
                            it.dismiss()
                            callBack.invoke()
                        }
                        // In the blue layout, cancel closes the result dialog without running
                        // callBack.
                        gpayDialogCancel.setOnClickListener { _ ->
                            it.dismiss()
                        }
                    }
                } else {
                    // The default layout wires and shows only the confirm button here. The cancel
                    // button gets no label, visibility or listener, so it stays as the layout
                    // declares it.
                    DataBindingUtil.inflate<DialogGpaySdkBinding>(
                        LayoutInflater.from(activity),
                        R.layout.dialog_gpay_sdk,
                        null,
                        false
                    ).apply {
                        w?.setContentView(this.root)
                        payStyle = activity.getPayStyle()
                        gpayDialogContent.text = message
                        gpayDialogSure.text = sureTip ?: Utils.getApp().getString(R.string.sure)
                        gpayDialogSure.setOnClickListener { _ ->
                            it.dismiss()
                            callBack.invoke()
                        }
                        gpayDialogSure.visibility = View.VISIBLE
                    }
                }
            }
            // The dialog gets the same width and background treatment as showCancelDialog once its
            // content is in place.
            setDialog(it)
        }
    }
}
