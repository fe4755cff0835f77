/*
 * Collects a payer's wire-transfer details (name, bank number and phone) for one order and submits
 * them to the remit endpoint. The launching intent supplies the order query result as JSON plus a
 * token; initView decodes it, shows the unpaid amount and seeds orderRemitInfo from any remit info
 * the order already has. submit validates the three fields, posts them as JSON, and on success
 * opens the success screen, copies the inputs into orderRemitInfo and returns it as the activity
 * result. Back presses compare the fields with orderRemitInfo and ask for confirmation when they
 * differ.
 */
package com.lanrotor.gpaysdk.view.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.common.GPayRemitALlReq
import com.lanrotor.gpaysdk.common.GPaySdkConstants
import com.lanrotor.gpaysdk.common.PayStyle
import com.lanrotor.gpaysdk.databinding.ActivityGpayTelegraphBinding
import com.lanrotor.gpaysdk.databinding.DialogGpaySdkBinding
import com.lanrotor.gpaysdk.service.models.CashierOrderQueryOutMsg
import com.lanrotor.gpaysdk.service.models.OrderRemitInfo
import com.lanrotor.gpaysdk.service.repository.ApiService
import com.lanrotor.gpaysdk.service.repository.api.OrderService
import com.lanrotor.gpaysdk.utils.SystemBarUtil
import com.lanrotor.gpaysdk.utils.Utils
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 我要电汇
 */
class GPayRemittanceActivity : BaseActivity() {
    private var mBinding: ActivityGpayTelegraphBinding? = null
    private var queryPayInfo: CashierOrderQueryOutMsg? = null
    private var token: String? = null
    /**
     * Starts as an empty object so isEdit and setRemittanceResult have something to compare and
     * return even when the order carries no remit info; initView may replace it.
     */
    private var orderRemitInfo: OrderRemitInfo? = OrderRemitInfo();

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_gpay_telegraph)
        if (mBinding != null) mBinding!!.setLifecycleOwner(this)
        initView()
    }

    private fun initView() {
        val intent = intent
        // When the extra is absent Gson returns null, so queryPayInfo stays null and the later
        // null-safe reads simply skip.
        queryPayInfo = Gson().fromJson(
            intent.getStringExtra(BasePayActivity.PAYING_PARAM),
            CashierOrderQueryOutMsg::class.java
        )

        token = intent.getStringExtra("token")

        mBinding?.payInfo = queryPayInfo
        mBinding?.payStyle = PayStyle.LIGHT

        SystemBarUtil.setLightMode(this)
        SystemBarUtil.setColor(this, ContextCompat.getColor(Utils.getApp(), R.color.white))

        queryPayInfo?.nonPayAmount?.let {
            // The amount is divided by 100 for display, e.g. 12345 shows as "123.45" and 1000 as
            // "10.0".
            mBinding?.payAmount?.setText((it.toDouble() / 100).toString())
        }

        // Uses the details already saved on the order, so unchanged prefilled values are not
        // treated as edits on back.
        if (queryPayInfo != null && queryPayInfo?.orderRemitInfo != null) {
            orderRemitInfo = queryPayInfo?.orderRemitInfo;
        }
    }

    fun back(v: View) {
        onBackPressed()
    }

    /**
     * Checks name, bank number and phone in that order and stops at the first failure with a
     * toast; only when all pass is the request sent.
     */
    fun submit(v: View) {
        //有不正确的检查，走吐丝，否则走请求
        if (TextUtils.isEmpty(mBinding?.etUserAccount?.text.toString())) {
            Toast.makeText(
                this,
                Utils.getApp().getString(R.string.input_correct_account),
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }
        // The bank number needs at least four characters, e.g. "123" is rejected and "1234"
        // passes.
        if (TextUtils.isEmpty(mBinding?.etBlankAccount?.text.toString()) || mBinding?.etBlankAccount?.text.toString().length < 4) {
            Toast.makeText(this, Utils.getApp().getString(R.string.input_correct_bank_no), Toast.LENGTH_SHORT)
                .show()
            return
        }
        if (TextUtils.isEmpty(mBinding?.etPhone?.text.toString())) {
            Toast.makeText(
                this,
                Utils.getApp().getString(R.string.input_correct_phone),
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }

        showLoadingDialog(Utils.getApp().getString(R.string.jumping))
        val map = HashMap<String, String>(5)
        map["payId"] = queryPayInfo?.payId.toString()
        map["remitUserName"] = "${mBinding?.etUserAccount?.text}"
        map["remitBankNum"] = "${mBinding?.etBlankAccount?.text}"
        map["remitMobilePhone"] = "${mBinding?.etPhone?.text}"

        // payId falls back to an empty string when no order info was decoded.
        val remitAllReq = GPayRemitALlReq(
            queryPayInfo?.payId ?: "",
            "${mBinding?.etUserAccount?.text}",
            "${mBinding?.etBlankAccount?.text}",
            "${mBinding?.etPhone?.text}"
        )

        val jsonStr = Gson().toJson(remitAllReq)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
        val data = ApiService.create(OrderService::class.java).remit(token, body)
        // The callback closes the loading dialog first; a null response, succ false or a null
        // result shows a network error and keeps the inputs so the user can retry.
        data.observe(this) { it ->
            closeLoadingDialog()
            if (it == null || !it.succ || it.result == null) {
                Toast.makeText(this, Utils.getApp().getString(R.string.network_error), Toast.LENGTH_SHORT)
                    .show()
                return@observe
            }
            val intent = Intent(this, GPayRemittanceSucActivity::class.java)
            intent.putExtra("remittance", Gson().toJson(it.result))
            startActivity(intent)
            // generateRemittance must run before setRemittanceResult so the result carries the
            // just-submitted values; it also makes isEdit report false afterwards, so returning
            // here needs no confirmation.
            generateRemittance()
            setRemittanceResult()
        }
    }

    //将输入内容写入电汇信息
    private fun generateRemittance() {
        orderRemitInfo?.remitUserName = "${mBinding?.etUserAccount?.text}"
        orderRemitInfo?.remitBankNum = "${mBinding?.etBlankAccount?.text}"
        orderRemitInfo?.remitMobilePhone = "${mBinding?.etPhone?.text}"
    }

    //设置结果返回给调用页面
    private fun setRemittanceResult() {
        if (orderRemitInfo != null) {
            val intent = Intent()
            intent.putExtra(GPaySdkConstants.RESULT_GPAY_REMITTANCE, orderRemitInfo)
            setResult(RESULT_OK, intent)
        }
    }

    override fun onBackPressed() {
        if (isEdit()) {
            // Unsaved input triggers a confirmation dialog instead of leaving.
            showNoCarDialog()
            return
        }
        super.onBackPressed()
    }

    /**
     * 编辑了，或者是编辑完成没有退出
     */
    private fun isEdit(): Boolean {
        // Returns true when any non-blank field differs from the stored value. A blank field never
        // counts, so a cleared field is not an edit. Example: stored name "A", field "B" gives
        // true, and an empty field gives false.
        val bankOwn = orderRemitInfo?.remitUserName
        val bankPhone = orderRemitInfo?.remitMobilePhone
        val bankCard = orderRemitInfo?.remitBankNum

        if (mBinding?.etUserAccount?.text.toString().isNotBlank() && mBinding?.etUserAccount?.text.toString() != bankOwn) {
            return true
        }
        if (mBinding?.etBlankAccount?.text.toString().isNotBlank() && mBinding?.etBlankAccount?.text.toString() != bankCard) {
            return true
        }
        if (mBinding?.etPhone?.text.toString().isNotBlank() && mBinding?.etPhone?.text.toString() != bankPhone) {
            return true
        }
        return false
    }

    /**
     * On confirm the result is set from orderRemitInfo, i.e. the last submitted or prefilled
     * details, not the discarded typed text, and the activity finishes. Cancel only dismisses the
     * dialog.
     */
    private fun showNoCarDialog() {
        val des = Utils.getApp().getString(R.string.give_up_remittance)

        val dialog = AlertDialog.Builder(this).create()
        // The dialog is shown before its window content is replaced so the custom layout set below
        // is not overwritten when the dialog builds its own.
        dialog.show()
        val window = dialog.window

        val dialogBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(this), R.layout.dialog_gpay_sdk, null, false) as DialogGpaySdkBinding
        window?.setContentView(dialogBinding.root)
        dialogBinding.payStyle = PayStyle.LIGHT

        (window?.findViewById<View>(R.id.gpay_dialog_content) as TextView).text = des
        (window.findViewById<View>(R.id.tvNotice) as TextView).text =
            Utils.getApp().getString(R.string.exit_remittance)

        (window.findViewById<View>(R.id.gpay_dialog_sure) as Button).apply {
            text = Utils.getApp().getString(R.string.sure)
            setOnClickListener {
                dialog.dismiss()
                setRemittanceResult()
                finish()
            }
            visibility = View.VISIBLE
        }
        (window.findViewById<View>(R.id.gpay_dialog_cancel) as Button).apply {
            text = Utils.getApp().getString(R.string.cancel)
            setOnClickListener {
                dialog.dismiss()
            }
            visibility = View.VISIBLE
        }
        val display = windowManager.defaultDisplay
        val params = dialog.window?.attributes
        // The dialog takes 80% of the display width, e.g. 1080 px gives 864 px.
        params?.width = (display.width * 0.8).toInt()
        dialog.window?.attributes = params

        window.findViewById<View>(R.id.gpay_dialog_cancel)!!.visibility = View.VISIBLE
        window.setBackgroundDrawableResource(R.drawable.gpay_bg_dialog)
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the loading dialog in case the activity is destroyed while a request is still
        // pending.
        closeLoadingDialog()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the custom exit animation applies to every finish, including
        // the dialog's confirm path.
        overridePendingTransition(R.anim.gpay_anim_activity_silent, R.anim.gpay_anim_activity_close)
    }
}
