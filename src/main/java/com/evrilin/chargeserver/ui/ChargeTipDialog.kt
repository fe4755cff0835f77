/*
 * Confirmation dialog that shows how many kilowatt-hours the given Price holds before charging
 * starts. Both buttons dismiss the dialog, save "hasChargePrompt" as true if the "don't warn" box
 * is ticked, and report the choice to onConfirmChargeTipListener: true to confirm, false to
 * reconsider. The AlertDialog base calls onCreateContentView, onCacheViews and onBindViews. The
 * views cached in onCacheViews are then used by the binder and both click handlers.
 */
package com.evrilin.chargeserver.ui

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.evrilin.chargeserver.R
import com.evrilin.chargeserver.bean.response.ChargeServerInitResponse
import com.evrilin.chargeserver.util.toTextGravity
import com.evrilin.common.utils.SharedPreferenceUtils
import com.evrilin.library.widget.dialog.AlertDialog
import com.evrilin.library.widget.dialog.ViewHolder
import com.evrilin.chargeserver.util.getInt

/**
 * 确认充电度数的弹框
 */
class ChargeTipDialog(context: Context, private val mPrice: ChargeServerInitResponse.Price) : AlertDialog(context) {
    private lateinit var tvTip: TextView
    private lateinit var cbNo: CheckBox
    /**
     * Must be assigned before either button is tapped; as a lateinit, an unset listener throws
     * UninitializedPropertyAccessException on click.
     */
    lateinit var onConfirmChargeTipListener: ((Boolean)->Unit)

    init {
        setTitle("度数确认")
        setNegative("我再想想", object : AlertDialog.OnClickListener {
            override fun onClick(dialog: DialogInterface, view: View) {
                dialog.dismiss()
                // The flag is saved only when the box is ticked, whichever button is pressed.
                if (cbNo.isChecked) {
                    SharedPreferenceUtils.put("hasChargePrompt", true)
                }
                onConfirmChargeTipListener.invoke(false)
            }
        })
        setPositive(object : AlertDialog.OnClickListener {
            override fun onClick(dialog: DialogInterface, view: View) {
                dialog.dismiss()
                if (cbNo.isChecked) {
                    SharedPreferenceUtils.put("hasChargePrompt", true)
                }
                onConfirmChargeTipListener.invoke(true)
            }
        })
    }

    override fun onCreateContentView(context: Context, parent: ViewGroup): View {
        return View.inflate(context, R.layout.hh_chargeserver_dialog_charge_content, parent)
    }

    override fun onCacheViews(holder: ViewHolder<*>) {
        // The button handlers read cbNo, so these views must be cached before any click.
        tvTip = holder.getView<View>(R.id.tv_charge_amount_tip) as TextView
        cbNo = holder.getView<View>(R.id.cb_no_waring) as CheckBox
    }

    override fun onBindViews(holder: ViewHolder<*>) {
        tvTip.text = "您选择了为爱车充${mPrice.electricValue}度电，为了保护爱车电池寿命，当SOC达到90%将停止充电。"
        // Alignment comes from an integer resource converted by toTextGravity, so resource
        // qualifiers can change it without code changes.
        tvTip.gravity = context.getInt(R.integer.hh_chargeserver_package_tip_gravity).toTextGravity()
    }
}
