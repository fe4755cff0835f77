/*
 * Turns a cashier order query result into the payment channels, order amount and limits shown by a
 * pay screen, then polls the order service after a payment to settle the outcome. Callers fill
 * gPayReq, queryPayInfo and payStyle before initPayChannelAndOrderData, which rebuilds
 * payChannelList through filterPayMethods and publishes a new GPayOrderInfo in payOrder. The two
 * query methods observe LiveData tied to the activity, re-issue themselves after 500 ms while
 * nothing has changed, and share one retry counter. Results reach the activity either through
 * resultForBus with "pay_finish" or "pay_fail", or through needRefreshAmount.
 */
package com.lanrotor.gpaysdk.viewmodels

import android.os.Handler
import android.view.View

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.common.GPayReq
import com.lanrotor.gpaysdk.common.GPaySdkConstants
import com.lanrotor.gpaysdk.common.PayMethodCons
import com.lanrotor.gpaysdk.common.PayStyle
import com.lanrotor.gpaysdk.service.models.CashierOrderQueryOutMsg
import com.lanrotor.gpaysdk.service.models.GPayChannel
import com.lanrotor.gpaysdk.service.models.GPayOrderInfo
import com.lanrotor.gpaysdk.service.models.PayMethod
import com.lanrotor.gpaysdk.service.repository.ApiService
import com.lanrotor.gpaysdk.service.repository.api.OrderService
import com.lanrotor.gpaysdk.utils.PayLog
import com.lanrotor.gpaysdk.utils.Utils
import com.lanrotor.gpaysdk.view.ui.BasePayActivity
import com.google.gson.Gson

open class MainViewModelWithLiveData : ViewModel() {
    @JvmField
    var gPayReq: GPayReq? = null
    private var owner: LifecycleOwner? = null
    var payOrder = ObservableField<GPayOrderInfo>()
    /**
     * Starts hidden and is set to VISIBLE only when the Alipay installment channel is appended to
     * payChannelList.
     */
    var gpayAlipayInstallShow = ObservableInt(View.GONE)
    @JvmField
    var currentPayChannel = MutableLiveData<GPayChannel>()
    /**
     * True after the unpaid amount changed and payOrder was updated; false when polling stopped
     * with no change or the amount request failed.
     */
    var needRefreshAmount = MutableLiveData<Boolean>()
    @JvmField
    var payStyle: PayStyle? = null
    var payChannelList: MutableList<GPayChannel> = mutableListOf()
    /**
     * Limit on the responses counted in retryQueryTimes; both query methods use the same counter,
     * so it belongs to the view model as a whole.
     */
    var retryQueryTotalTimes = 3 //重试次数
    var retryQueryTimes = 0
    @JvmField
    var queryPayInfo: CashierOrderQueryOutMsg? = null


    fun attach(owner: LifecycleOwner) {
        this.owner = owner

    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * 初始化支付方式以及订单详情信息
     */
    fun initPayChannelAndOrderData() {
        // Local copies let the null check smart-cast, which the mutable properties themselves do
        // not allow.
        val payOrderMsg = queryPayInfo
        val gpayCreateOrder = gPayReq
        if (payOrderMsg == null || gpayCreateOrder == null) return
        //初始化支付方式
        payChannelList.clear()
        // Clearing first keeps repeated calls from duplicating channels. This must run before the
        // installment block below, because filterPayMethods may set
        // gPayReq.supportAlipayInstallment, which that block reads.
        payChannelList.addAll(getPayChannelData())
        payOrderMsg.let { orderMsg ->
            val gpayOrderInfo = GPayOrderInfo()
            gpayOrderInfo.setBiztypeName(orderMsg.bizTypeName)
            // Server amounts are in hundredths, so "12345" becomes 123.45; the !! throws if
            // nonPayAmount is null.
            gpayOrderInfo.orderAmount = orderMsg.nonPayAmount!!.toDouble() / 100
            // Without a limit config, limitAmount and oneMaxAmount keep the defaults of a new
            // GPayOrderInfo.
            orderMsg.cashierDeskConfig?.let {
                it.limitConfig?.apply {
                    minLimit?.let { min ->
                        gpayOrderInfo.limitAmount = min.toDouble() / 100
                    }
                    maxLimit?.let { max ->
                        gpayOrderInfo.oneMaxAmount = max.toDouble() / 100
                    }
                }
            }
            payOrder.set(gpayOrderInfo)
        }
        // The THFLEASH_LIGHT style never offers installments; other styles add the installment
        // channel only when the request allows it and the query returned installments.
        if (payStyle == PayStyle.THFLEASH_LIGHT) {
            gpayAlipayInstallShow.set(View.GONE)
        } else {
            gPayReq?.let {
                queryPayInfo?.let { payOrderMsg ->
                    if (it.supportAlipayInstallment && payOrderMsg.installments != null) {
                        val channel =
                            GPaySdkConstants.getALiInstallmentsChanel(payOrderMsg.installments)
                        // Added after the filtered channels, so it is always last in the list.
                        payChannelList.add(channel)
                        gpayAlipayInstallShow.set(View.VISIBLE)
                    }
                }
            }
        }
    }


    /**
     * Builds the main channel list from payMethods; an absent list gives an empty result.
     */
    private fun getPayChannelData(): List<GPayChannel> {
        var gPayChannelList = mutableListOf<GPayChannel>()
        queryPayInfo?.payMethods?.let {
            filterPayMethods(it, gPayChannelList)
        }
        return gPayChannelList
    }

    /**
     * Rebuilt from otherPayMethods on every read, so callers get a fresh list each time; reading
     * it can also set the installment flag on gPayReq.
     */
    val otherPayChannelData: List<GPayChannel> get() {
        var gPayChannelList = mutableListOf<GPayChannel>()
        queryPayInfo?.otherPayMethods?.let { filterPayMethods(it, gPayChannelList) }
        return gPayChannelList
    }

    /**
     * Maps each known method code to its channel in server order and skips unknown codes. Codes
     * are compared with ==, so a null code matches nothing unless a constant is null.
     */
    private fun filterPayMethods(
        payMethods: List<PayMethod>,
        gPayChannelList: MutableList<GPayChannel>
    ) {
        if (payMethods.isNotEmpty()) {
            for (i in payMethods) {
                val payMethodCode = i.payMethodCode
                when {
                    payMethodCode == PayMethodCons.WXPAY.code -> {
                        val channel = GPaySdkConstants.getWxChanel(i)
                        gPayChannelList.add(channel)
                    }
                    payMethodCode == PayMethodCons.ALIPAY.code -> {
                        val channel = GPaySdkConstants.getAliChanel(i)
                        gPayChannelList.add(channel)
                    }
                    payMethodCode == PayMethodCons.ALIPAY_INSTALLMENT.code -> {
                        // The installment code adds no channel here; it only flags the request,
                        // and nothing happens when gPayReq is null.
                        gPayReq?.supportAlipayInstallment = true
                    }
                    payMethodCode == PayMethodCons.REMITTANCE.code -> {
                        val channel = GPaySdkConstants.getRemittanceChannel(i)
                        gPayChannelList.add(channel)
                    }
                    payMethodCode == PayMethodCons.POS.code -> {
                        val channel = GPaySdkConstants.getPosChannel(i)
                        gPayChannelList.add(channel)
                    }
                    payMethodCode == PayMethodCons.DCEP.code -> {
                        val channel = GPaySdkConstants.getDcepChannel(i)
                        gPayChannelList.add(channel)
                    }
                    payMethodCode == PayMethodCons.BCM.code -> {
                        val channel = GPaySdkConstants.getBcmChannel(i)
                        gPayChannelList.add(channel)
                    }
                    payMethodCode == PayMethodCons.CMB.code -> {
                        val channel = GPaySdkConstants.getCMBChannel(i)
                        gPayChannelList.add(channel)
                    }
                    payMethodCode == PayMethodCons.CMBC.code -> {
                        val channel = GPaySdkConstants.getCMBCChannel(i)
                        gPayChannelList.add(channel)
                    }
                    payMethodCode == PayMethodCons.CIB.code -> {
                        val channel = GPaySdkConstants.getCIB(i)
                        gPayChannelList.add(channel)
                    }
                    payMethodCode == PayMethodCons.SPDBCIB.code -> {
                        val channel = GPaySdkConstants.getSpdbChannel(i)
                        gPayChannelList.add(channel)
                    }
                    payMethodCode == PayMethodCons.CLOUD_PAY.code -> {
                        val channel = GPaySdkConstants.getCloudPay(i)
                        gPayChannelList.add(channel)
                    }
                    payMethodCode == PayMethodCons.ABC_BANK.code -> {
                        val channel = GPaySdkConstants.getABCPay(i)
                        gPayChannelList.add(channel)
                    }
                    payMethodCode == PayMethodCons.DIGITAL_H5.code -> {
                        val channel = GPaySdkConstants.getDigitalH5(i)
                        gPayChannelList.add(channel)
                    }
                    payMethodCode == PayMethodCons.CHINA_BANK.code -> {
                        val channel = GPaySdkConstants.getChinaBank(i)
                        gPayChannelList.add(channel)
                    }
                }
            }
        }
    }

    /**
     * 根据流水号查询订单信息
     */
    open fun queryOrderPayResultByTransactionNo(activity: BasePayActivity) {
        // Polls the payment status by transaction number; each retry creates a new request and a
        // new observer bound to the activity.
        activity.showLoadingDialog(Utils.getApp().getString(R.string.jumping))
        ApiService.create(OrderService::class.java)
            .queryOrderPayStatusLiveData(gPayReq?.token ?: "", gPayReq?.payTransactionNo ?: "")
            .observe(activity, {
                PayLog.d(Gson().toJson(it))
                // Counted on every response before branching. With a limit of 3: the first PAYING
                // gives 1 and retries, the second gives 2 and retries, the third reaches 3 and
                // reports failure, so at most three requests are made.
                retryQueryTimes++
                if (it != null && it.succ && it.result != null) {
                    // Only "PAYING" keeps polling and only "SUCCEED" counts as paid; any other
                    // status is reported as a failure with no message.
                    when (it.result?.status) {
                        "PAYING" -> {
                            if (retryQueryTimes >= retryQueryTotalTimes) {
                                activity.closeLoadingDialog()
                                retryQueryTimes = 0
                                activity.resultForBus("pay_fail", null)
                            } else {
                                // Handler() binds to the looper of the calling thread, here the
                                // one delivering LiveData callbacks.
                                Handler().postDelayed({
                                    queryOrderPayResultByTransactionNo(activity)
                                }, 500)
                            }
                        }
                        "SUCCEED" -> {
                            retryQueryTimes = 0
                            activity.closeLoadingDialog()
                            activity.resultForBus("pay_finish", null)
                        }
                        else -> {
                            retryQueryTimes = 0
                            activity.closeLoadingDialog()
                            activity.resultForBus("pay_fail", null)
                        }
                    }
                } else {
                    // A failed request ends polling; a null response is reported as a network
                    // error, otherwise the server message is passed on.
                    retryQueryTimes = 0
                    activity.closeLoadingDialog()
                    activity.resultForBus(
                        "pay_fail",
                        if (it == null) Utils.getApp().getString(R.string.network_error) else it.message
                    )
                }
            })
    }

    /**
     * 查询订单支付金额
     */
    fun queryOrderPayResultByPayId(activity: BasePayActivity) {

        // Polls the remaining unpaid amount by payId and compares it with the amount shown in
        // payOrder, which initPayChannelAndOrderData must have set beforehand.
        activity.showLoadingDialog()
        ApiService.create(OrderService::class.java)
            .queryOrderPayAmount(gPayReq?.token, gPayReq?.payId)
            .observe(activity, {
                PayLog.d(Gson().toJson(it))
                retryQueryTimes++
                if (it != null && it.succ && it.result != null) {
                    payOrder.get()?.let { orderInfo ->
                        it.result?.nonPayAmount?.let { amountStr ->
                            val nptPayAmount = amountStr.toDouble() / 100
                            // Zero left means paid in full; a negative remainder means overpaid,
                            // still reported as finished but with the gpay_pay_overall message.
                            if (nptPayAmount == 0.0) {
                                retryQueryTimes = 0
                                activity.closeLoadingDialog()
                                activity.resultForBus("pay_finish", null)
                            } else if (nptPayAmount < 0.0) {
                                retryQueryTimes = 0
                                activity.closeLoadingDialog()
                                activity.resultForBus(
                                    "pay_finish",
                                    activity.getString(R.string.gpay_pay_overall)
                                )
                            } else if (orderInfo.orderAmount.equals(nptPayAmount) && retryQueryTimes < retryQueryTotalTimes) {
                                // An unchanged remainder below the retry limit is asked again in
                                // 500 ms. The exact Double comparison works because both values
                                // come from the same string divided by 100.
                                Handler().postDelayed({
                                    queryOrderPayResultByPayId(activity)
                                }, 500)
                            } else if (orderInfo.orderAmount.equals(nptPayAmount)) {
                                // Every response is evaluated. With a limit of 3, a third
                                // unchanged remainder gives up and reports no refresh.
                                retryQueryTimes = 0
                                activity.closeLoadingDialog()
                                needRefreshAmount.value = false
                            } else {
                                // A changed remainder, e.g. 100.00 shown and "6000" returned,
                                // updates orderAmount to 60.0 and stores the raw string in
                                // queryPayInfo, so a later rebuild shows the same amount.
                                retryQueryTimes = 0
                                activity.closeLoadingDialog()
                                payOrder.get()?.orderAmount = nptPayAmount
                                queryPayInfo?.nonPayAmount = it.result?.nonPayAmount
                                needRefreshAmount.value = true
                            }
                        }
                    }
                } else {
                    // A failed or unsuccessful request stops polling and only signals that no
                    // refresh is needed; resultForBus is not called.
                    retryQueryTimes = 0
                    activity.closeLoadingDialog()
                    needRefreshAmount.value = false
                }
            })
    }

}
