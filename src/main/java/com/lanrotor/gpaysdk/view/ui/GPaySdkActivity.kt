/*
 * Hosts the checkout screen for a payment order. onCreate picks a payment fragment from the
 * inherited payStyle and queryPayInfo, copies those values into a MainViewModelWithLiveData, and
 * registers the result launcher. orderPay reads the channel selected in the view model: remittance
 * and POS open their own activities through launch, and every other channel posts a JSON
 * authorisation request and passes the returned GPayData to PayFactory. Pay outcomes meet in
 * filterShowPaySucDialog, which either shows the result dialog or re-queries a multi-payment
 * order. needShowPaySucDialog keeps a "still paying" state across onResume and saved instance
 * state.
 */
package com.lanrotor.gpaysdk.view.ui

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.common.Credential
import com.lanrotor.gpaysdk.common.GPayAuthV4Req
import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.common.GPaySdkConstants
import com.lanrotor.gpaysdk.common.PayMethodCons.ABC_BANK
import com.lanrotor.gpaysdk.common.PayMethodCons.ALIPAY
import com.lanrotor.gpaysdk.common.PayMethodCons.ALIPAY_INSTALLMENT
import com.lanrotor.gpaysdk.common.PayMethodCons.BCM
import com.lanrotor.gpaysdk.common.PayMethodCons.CHINA_BANK
import com.lanrotor.gpaysdk.common.PayMethodCons.CIB
import com.lanrotor.gpaysdk.common.PayMethodCons.CLOUD_PAY
import com.lanrotor.gpaysdk.common.PayMethodCons.CMBC
import com.lanrotor.gpaysdk.common.PayMethodCons.DCEP
import com.lanrotor.gpaysdk.common.PayMethodCons.DIGITAL_H5
import com.lanrotor.gpaysdk.common.PayMethodCons.POS
import com.lanrotor.gpaysdk.common.PayMethodCons.REMITTANCE
import com.lanrotor.gpaysdk.common.PayMethodCons.SPDBCIB
import com.lanrotor.gpaysdk.common.PayMethodCons.WXPAY
import com.lanrotor.gpaysdk.common.PayStyle
import com.lanrotor.gpaysdk.databinding.ActGpaySdkBinding
import com.lanrotor.gpaysdk.paymode.PayFactory
import com.lanrotor.gpaysdk.service.models.Installment
import com.lanrotor.gpaysdk.service.models.OrderRemitInfo
import com.lanrotor.gpaysdk.service.repository.ApiService
import com.lanrotor.gpaysdk.service.repository.api.OrderService
import com.lanrotor.gpaysdk.utils.PayLog
import com.lanrotor.gpaysdk.view.ui.fragment.CommonPayFrag
import com.lanrotor.gpaysdk.view.ui.fragment.FlashPayFrag
import com.lanrotor.gpaysdk.view.ui.fragment.MultiPayFrag
import com.lanrotor.gpaysdk.viewmodels.MainViewModelWithLiveData
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

class GPaySdkActivity : BasePayActivity() {
    /**
     * Stores the choice in the inherited fragment field, which getPayAmount and
     * filterShowPaySucDialog later test with "is MultiPayFrag". For example, payStyle LIGHT with
     * morePay equal to the MULTI_PAY code gives MultiPayFrag, while BLUE with any other morePay
     * gives CommonPayFrag. When queryPayInfo is null, the field is returned unchanged.
     */
    private fun getPayFragment(): Fragment? {
        if (queryPayInfo != null) {
            fragment = when {
                payStyle == PayStyle.THFLEASH_LIGHT -> FlashPayFrag()
                payStyle == PayStyle.LIGHT || payStyle == PayStyle.BLUE -> {
                    if (queryPayInfo != null && queryPayInfo?.morePay != null && queryPayInfo?.morePay == GPaySdkConstants.MorePayStatus.MULTI_PAY.code) {
                        MultiPayFrag()
                    } else {
                        CommonPayFrag()
                    }
                }
                else -> CommonPayFrag()
            }
        }
        return fragment
    }

    private fun addPayFragment(fragment: Fragment) {
        val trans = supportFragmentManager.beginTransaction()
        // replace rather than add, so any fragment already in fl_frg is swapped out instead of
        // stacked.
        trans.replace(R.id.fl_frg, fragment)
        trans.commit()
    }

    override fun onResume() {
        super.onResume()
        PayLog.d("onResume")
        // Set when an app-switch channel reported "paying". Returning to this screen then runs the
        // result flow with no status.
        if (needShowPaySucDialog) {
            filterShowPaySucDialog(null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onRestoreInstanceState, or the pending "paying" state
        // is lost after process recreation.
        outState.putBoolean("loadingflag", needShowPaySucDialog)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        needShowPaySucDialog = savedInstanceState.getBoolean("loadingflag")
    }

    override fun onDestroy() {
        super.onDestroy()
        closeLoadingDialog()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the custom close animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.gpay_anim_activity_silent, R.anim.gpay_anim_activity_close)
    }

    fun orderPay() {

        // With no channel selected nothing happens, and no loading dialog is shown.
        viewModel?.currentPayChannel?.value?.let { cp ->
            showLoadingDialog()
            var stage = ""
            // Only the installment channel sends a stage, taken from the installment at the
            // selected index. All other channels send an empty stage.
            if (cp.payMethodCode == ALIPAY_INSTALLMENT.code) {
                val installment: Installment? =
                    viewModel?.queryPayInfo?.installments?.get(cp.selectedInstallment)
                PayLog.d(installment.toString())
                stage = installment?.stage.toString()
            }


            val chnCode = viewModel?.currentPayChannel?.value?.payMethodCode
            // Remittance and POS return here, before any network request. Their results come back
            // through launch, whose callback closes the loading dialog.
            when (chnCode) {
                REMITTANCE.code -> {
                    doRemittancePay()
                    return
                }
            }
            if (cp.payMethodCode == POS.code) {
                doPosPay()
                return
            }

            //获取realUserAgent
            val realUserAgent = WebView(this).settings.userAgentString
            val orderService: OrderService =
                ApiService.create(OrderService::class.java)
            // Falls back to an empty payId when gPayReq is null. The last argument is a fixed
            // return URL for the cashier.
            val authReq: GPayAuthV4Req = GPayAuthV4Req(
                gPayReq?.payId ?: "",
                cp.payMethodCode,
                stage,
                getPayAmount(),
                "examplepay://pay/cashier"
            )

            val body: RequestBody =
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), Gson().toJson(authReq)
                )
            val orderPayChannelPayInfoLiveData =
                orderService.getOrderPayChannelPayInfoLiveData(
                    gPayReq?.token,
                    realUserAgent,
                    body
                )
            // Each orderPay call creates a new LiveData and observer, both tied to this activity's
            // lifecycle.
            orderPayChannelPayInfoLiveData.observe(this,
                Observer { t ->
                    PayLog.d(
                        GPaySdkConstants.TAG,
                        Gson().toJson(t)
                    )
                    val gPayData = t.result
                    if (t.succ && gPayData != null) {
                        // Keeping the transaction number lets filterShowPaySucDialog query by
                        // transaction number instead of by payId.
                        gPayReq?.payTransactionNo = gPayData.payTransactionNo
                        closeLoadingDialog()
                        doPayFactory(gPayData)
                    } else {
                        // On failure the server message is shown and no payment is started.
                        closeLoadingDialog()
                        Toast.makeText(this, t.message, Toast.LENGTH_SHORT).show()
                    }
                })
        }

    }

    private fun getPayAmount(): String {
        // In a multi-payment order, card and app channels pay the part entered in MultiPayFrag,
        // converted to fen. Remittance and POS always pay the whole nonPayAmount, as does any
        // non-multi fragment.
        return if (fragment is MultiPayFrag) {
            if (viewModel?.currentPayChannel?.value?.payMethodCode == REMITTANCE.code || viewModel?.currentPayChannel?.value?.payMethodCode == POS.code) {
                queryPayInfo?.nonPayAmount ?: ""
            } else {
                (fragment as MultiPayFrag).getAmountMoneyByFen().toString()
            }
        } else {
            queryPayInfo?.nonPayAmount ?: ""
        }
    }

    private fun doPayFactory(gPayData: GPayData) {
        // For the listed app and H5 channels, a "paying" result only sets the flag and returns.
        // The outcome is then handled in onResume when the user comes back. Every other result
        // goes straight to filterShowPaySucDialog.
        val pay = PayFactory.createPay(gPayData) { result ->
            if (gPayData.payMethodCode == WXPAY.code || gPayData.payMethodCode == ALIPAY.code || gPayData.payMethodCode == DCEP.code ||
                gPayData.payMethodCode == BCM.code || gPayData.payMethodCode == CMBC.code || gPayData.payMethodCode == CIB.code || gPayData.payMethodCode == SPDBCIB.code
                || gPayData.payMethodCode == CLOUD_PAY.code || gPayData.payMethodCode == ABC_BANK.code || gPayData.payMethodCode == DIGITAL_H5.code
                || gPayData.payMethodCode == CHINA_BANK.code
            ) {
                if (result.desc == "paying") {
                    needShowPaySucDialog = true
                    return@createPay
                }
            }
            filterShowPaySucDialog(result.desc)
        }
        pay?.pay(this)
    }

    private fun doPosPay() {
        // If queryPayInfo is null, the POS screen is not opened.
        viewModel?.queryPayInfo?.apply {
            val intent = Intent(this@GPaySdkActivity, GPayPosQrCodeActivity::class.java)
            intent.putExtra("mer_order_id", merOrderId)
            intent.putExtra("pay_id", payId)
            intent.putExtra("pay_info", payInfo)
            intent.putExtra("carOwnerName", carOwnerName)
            launch.launch(intent)
        }
    }

    private fun doRemittancePay() {
        // Without the remitter's details yet, the wire-transfer form asks for them first; its
        // result comes back through launch as RESULT_GPAY_REMITTANCE.
        if (viewModel?.queryPayInfo?.orderRemitInfo == null) {
            closeLoadingDialog()
            launch.launch(Intent(this, GPayRemittanceActivity::class.java)
                .putExtra(PAYING_PARAM, Gson().toJson(viewModel?.queryPayInfo))
                .putExtra("token", viewModel?.gPayReq?.token))
            return
        }
        // With remittance info already present, a GPayData with an empty credential payload is
        // built. The empty callback means its outcome does not reach filterShowPaySucDialog.
        val pay = PayFactory.createPay(
            GPayData(
                Credential(payData = ""),
                payMethodCode = REMITTANCE.code,
                payId = viewModel?.queryPayInfo?.payId,
                token = viewModel?.gPayReq?.token
            )
        ) { }
        pay?.pay(this@GPaySdkActivity)
    }

    private fun filterShowPaySucDialog(resultStatus: String?) {
        // A MultiPayFrag that still has parts to pay re-queries the order rather than showing the
        // final result dialog.
        if (fragment is MultiPayFrag)
            if ((fragment as MultiPayFrag).isLastPay()) {
                showResultTipDialog(resultStatus)
            } else {
                val payTransactionNo = gPayReq?.payTransactionNo
                // An empty transaction number means the order did not come from the create-order
                // response, so it is looked up by payId.
                if (payTransactionNo.isNullOrEmpty()) {
                    //结果不是通过创建订单返回，通过payId进行订单查询
                    viewModel?.queryOrderPayResultByPayId(this@GPaySdkActivity)
                } else {
                    //查询订单状态
                    viewModel?.queryOrderPayResultByTransactionNo(this@GPaySdkActivity)
                }
                // Cleared so a later onResume does not trigger another query.
                needShowPaySucDialog = false
            }
        else
            showResultTipDialog(resultStatus)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the older activity-result path. The "pay_result" extra is mapped to a message
        // that is only logged.
        if (data == null) {
            return
        }
        val extras = data.extras

        /**
         * 返回的数据在extras的字段里,
         * key为"pay_result", value为"success"/"fail"/"cancel"
         */
        val status = extras!!.getString("pay_result")
        var str = ""
        // Comparisons ignore case. Any other status, including null, leaves the message empty.
        when {
            status.equals("success", ignoreCase = true) -> {
                str = "支付成功！"
                if (data.hasExtra("result_data")) {
                    val value = data.extras!!.getString("result_data")
                    try {
                        val jsonObj = JSONObject(value)
                        val sign = jsonObj.getString("sign")
                        val dataOrder = jsonObj.getString("data")
                    } catch (e: JSONException) {
                    }
                }
            }
            status.equals("fail", ignoreCase = true) -> {
                str = "支付失败！"
            }
            status.equals("cancel", ignoreCase = true) -> {
                str = "用户取消了支付"
            }
        }
        PayLog.d(str)
    }

    lateinit var launch: ActivityResultLauncher<Intent>
    private fun initLaunch(){
        // The callback runs for every result code. It closes the loading dialog and re-queries the
        // order by payId. If the remittance form returned an OrderRemitInfo, that is stored so the
        // next doRemittancePay skips the form.
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            closeLoadingDialog()
            viewModel?.queryOrderPayResultByPayId(this)
            result.data?.getParcelableExtra<OrderRemitInfo>(GPaySdkConstants.RESULT_GPAY_REMITTANCE)
                ?.let {
                    viewModel?.queryPayInfo?.orderRemitInfo = it
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(
            this, R.layout.act_gpay_sdk
        )
        mBinding.lifecycleOwner = this

        // 使用ViewModelAndroidViewModel
        val factory =
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        // Scoped to this activity, so the same view model survives configuration changes.
        viewModel = ViewModelProvider(this, factory)[MainViewModelWithLiveData::class.java]

        // let returns Unit, which is non-null, so the elvis branch runs only when no fragment was
        // chosen. That case is reported as "pay_fail" through resultForBus.
        getPayFragment()?.let {
            addPayFragment(it)
        }?:apply{
            resultForBus("pay_fail",null)
        }

        // Copies the activity's order state into the view model before initPayChannelAndOrderData
        // runs, so that call works on those values.
        viewModel?.apply {
            attach(this@GPaySdkActivity)
            payStyle = this@GPaySdkActivity.payStyle
            gPayReq = this@GPaySdkActivity.gPayReq
            queryPayInfo = this@GPaySdkActivity.queryPayInfo
            initPayChannelAndOrderData()
        }
        // registerForActivityResult has to be called before the activity reaches STARTED, so it is
        // done here in onCreate, before any launch.launch call.
        initLaunch()
    }

    lateinit var mBinding: ActGpaySdkBinding
}
