/*
 * Runs the entry step of a payment: start stores the caller's callback in a shared static map and
 * opens this screen with the request as JSON, and onCreate then reads that request. A pre-auth
 * request freezes funds through a pay service from PayFactory and then polls the freeze status.
 * Any other request queries the order status and either finishes at once or hands off to
 * GPaySdkActivity. Results go through setCurrentResult or onActivityResult, which pick one
 * callback method by status string and finish. The callback is read from the map once, so start
 * must store it before the activity is created.
 */
package com.lanrotor.gpaysdk.view.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.os.SystemClock
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.common.Credential
import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.common.GPayPreAuthReq
import com.lanrotor.gpaysdk.common.GPayPreAuthResultCheck
import com.lanrotor.gpaysdk.common.GPayReq
import com.lanrotor.gpaysdk.common.GPaySdkConstants
import com.lanrotor.gpaysdk.common.PayMethodCons
import com.lanrotor.gpaysdk.paymode.PayFactory
import com.lanrotor.gpaysdk.service.models.CashierOrderQueryOutMsg
import com.lanrotor.gpaysdk.service.models.GPayChannel
import com.lanrotor.gpaysdk.service.models.PayResult
import com.lanrotor.gpaysdk.service.models.PreAuthFreezeRes
import com.lanrotor.gpaysdk.service.repository.ApiResponse
import com.lanrotor.gpaysdk.service.repository.ApiService
import com.lanrotor.gpaysdk.service.repository.api.OrderService
import com.lanrotor.gpaysdk.utils.IGPayCallback
import com.lanrotor.gpaysdk.utils.PayLog
import com.lanrotor.gpaysdk.utils.Utils
import com.lanrotor.gpaysdk.viewmodels.MainViewModelWithLiveData
import com.google.gson.Gson
import kotlin.jvm.JvmStatic

open class GPayInitActivity : BasePayActivity() {

    /**
     * Built on the thread that constructs the activity. It delays dialog closing and results, and
     * schedules the retries of the pre-auth status query.
     */
    internal var handler = Handler()

    /**
     * Kept so that onDestroy can tell whether the map still holds this screen's callback or a
     * newer one.
     */
    private var callBack : IGPayCallback? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is not locked on Android 8.0 (API 26)
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)

        initIntent()

    }

    private fun initIntent(){
        // Stays null if the activity was opened without start; every later callBack?. call then
        // does nothing.
        callBack = map[PAY_CALL_BACK_KEY]

        if (intent.hasExtra(PAY_PARAM)) {
            val req = Gson().fromJson<GPayReq>(intent.getStringExtra(PAY_PARAM), GPayReq::class.java)
            // Gson returns null for a null JSON string, which ends the flow with the parameter
            // error.
            if(req!==null) {
                if(req.isPreAuth) loadingPreAuth(req) else loadingPayInfo(req)
                PayLog.d("f==intent get pay param=%s=>" + req)
            }
            else
                setCurrentResult("pay_fail",Utils.getApp().getString(R.string.order_para_error))
        }
    }
    /**
     * Marks the pre-auth channel as current on the view model, shows the loading dialog, asks the
     * server to freeze funds and observes the reply.
     */
    private fun loadingPreAuth(gPayReq:GPayReq){
        val gpayChannelServerId = GPaySdkConstants.GpayChannelServerId.ALIPAY_PREAUTH.id
        val channel = GPayChannel(0, "", false, gpayChannelServerId)
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this@GPayInitActivity.application)).get(MainViewModelWithLiveData::class.java)
        viewModel?.currentPayChannel?.value = channel
        // The request time sets a minimum dialog time: a reply within 1000 ms delays closing and
        // reporting by 500 ms. For example, a reply after 300 ms waits another 500 ms, while a
        // reply after 1200 ms is handled at once.
        val time = SystemClock.elapsedRealtime()
        showLoadingDialog(Utils.getApp().getString(R.string.order_status_start), "true")
        val builder = GPayPreAuthReq.Builder()
        builder.setPreAuthNo(gPayReq.preAuthNo).setToken(gPayReq.token)
        val data = ApiService.create(OrderService::class.java).preAuthFreeze(builder.token,builder.build())
        data.observe(this, Observer {response ->
            val delayMillis = if (SystemClock.elapsedRealtime() - time < 1000) 500L else 0L
            // A null response, a null result, or a null pay service from PayFactory all fall
            // through to the errorCallback at the end of this observer.
            if(response!==null&&response.result!==null) {
                if(!response.succ) {
                    errorCallback(delayMillis, response.message, gpayChannelServerId)
                    return@Observer
                }else{
                    if (response.result?.orderInfo == null) {
                        errorCallback(delayMillis, response.message, gpayChannelServerId)
                        return@Observer
                    }
                    handler.postDelayed({closeLoadingDialog()}, delayMillis)

                    val credential = Credential(payData = response.result?.orderInfo.toString())
                    val data = GPayData(credential = credential, payMethodCode = PayMethodCons.ALIPAY_PRE_AUTH.code)
                    // Only the description "pay_auth_ok" leads to polling the freeze status; any
                    // other outcome reports a pre-auth failure.
                    val payService = PayFactory.createPay(data) { result ->
                        when(result.desc){
                            "pay_auth_ok"->{
                                queryPreAuthResult()
                            }
                            else-> setCurrentResult("pay_fail",Utils.getApp().getString(R.string.gpay_pre_auth_failure), GPaySdkConstants.GpayChannelServerId.ALIPAY_PREAUTH.id)
                        }
                    }
                    if (payService != null) {
                        payService.pay(this)
                        return@Observer
                    }
                }
            }
            errorCallback(delayMillis, response?.message,gpayChannelServerId)
        })
    }

    /**
     * Polls the freeze status using gPayReq, not the request passed to loadingPreAuth. Each call
     * observes a new LiveData, and a retry calls this method again.
     */
    protected open fun queryPreAuthResult() {
        showLoadingDialog(Utils.getApp().getString(R.string.jumping))
        val data = ApiService.create(OrderService::class.java).preAuthQuery(gPayReq?.token,GPayPreAuthResultCheck(gPayReq?.preAuthNo))
        data.observe(this, Observer<ApiResponse<PreAuthFreezeRes>> {result ->
            PayLog.d(GPaySdkConstants.TAG, Gson().toJson(result))
            // A missing response, an unsuccessful call or a missing status fails with the server
            // message, or with the network error text if there is no message.
            if(result==null||!result.succ||result.result == null ||result.result?.status == null){
                closeLoadingDialog()
                setCurrentResult("pay_fail",
                        result?.message?:Utils.getApp().getString(R.string.network_error),GPaySdkConstants.GpayChannelServerId.ALIPAY_PREAUTH.id)
                return@Observer
            }
            else if(result.result?.status == GPaySdkConstants.FreezeStatus.FREEZED){
                closeLoadingDialog()
                setCurrentResult("pay_finish",Utils.getApp().getString(R.string.gpay_pre_auth_succes),GPaySdkConstants.GpayChannelServerId.ALIPAY_PREAUTH.id)
                return@Observer
            }
            // Every reply that is not FREEZED raises the counter. When it reaches 3 the flow fails
            // with a null message; until then a new query runs one second later. Nothing here
            // resets the counter.
            retryTimes++
            if(retryTimes==3){
                closeLoadingDialog()
                setCurrentResult("pay_fail",null,GPaySdkConstants.GpayChannelServerId.ALIPAY_PREAUTH.id)
            }else
                handler.postDelayed({ queryPreAuthResult() }, 1000)
        })
    }

    /**
     * Queries the order status with the token, payId and two fixed arguments, then picks a final
     * result or the hand-off to the pay screen.
     */
    private fun  loadingPayInfo(gPayReq:GPayReq ){
        val time = SystemClock.elapsedRealtime()
        showLoadingDialog(Utils.getApp().getString(R.string.order_status_start), "true")
        val data =ApiService.create(OrderService::class.java).queryOrderStatusLiveData(gPayReq?.token,gPayReq?.payId,"1","0.0.10")
        data.observe(this,
                Observer<ApiResponse<CashierOrderQueryOutMsg>> { response ->
                    val delayMillis = if (SystemClock.elapsedRealtime() - time < 1000) 500L else 0L
                    if(response!=null&&response.succ&&response.result!=null){
                        val payStatus = response.result?.payStatus
                        // "2,3".contains is a substring test, so the status "2" or "3" counts as
                        // paid, and so does ",". A finished order found by hasPayFinish also
                        // counts. Only "4" reaches the closed branch. A null or unknown status
                        // hands off to payment without the delay.
                        if(payStatus == null){
                            jumpPay(gPayReq,response.result, delayMillis)
                        }else if("2,3".contains(payStatus)
                                ||response.result?.hasPayFinish()==true){
                            handler.postDelayed(
                                    {
                                        setCurrentResult("pay_finish", Utils.getApp().getString(R.string.order_status_payed))
                                    }, delayMillis)
                        }else if("4".contains(payStatus)  ){
                            handler.postDelayed(
                                    {
                                        setCurrentResult("pay_fail",Utils.getApp().getString(R.string.order_status_close))
                                    }, delayMillis)
                        }else{
                            jumpPay(gPayReq,response.result, delayMillis)
                        }
                    }else{
                        errorCallback( delayMillis,response?.message)
                    }
                }
        )
    }
    /**
     * The defaults apply only when an argument is left out. A caller that passes response?.message
     * passes null when the response is null, so the result message is then null and not the
     * network error text.
     */
    internal fun errorCallback(waitTime:Long, msg:String? = Utils.getApp().getString(R.string.network_error),channelId:Int?= -1){
        handler.postDelayed(
                {
                    closeLoadingDialog()
                    setCurrentResult("pay_fail",msg,channelId)
                }, waitTime)
    }
    /**
     * Sends the request, the order query result and the style to GPaySdkActivity. Its outcome
     * comes back through onActivityResult, which finishes this screen too.
     */
    internal fun jumpPay(gPayReq:GPayReq?,queryPayInfo:CashierOrderQueryOutMsg?,waitTime: Long) {

        val intent = Intent()
        intent.setClassName(this@GPayInitActivity, GPaySdkActivity::class.java.name)
        intent.putExtra(PAY_PARAM, Gson().toJson(gPayReq))
        intent.putExtra(PAYING_PARAM, Gson().toJson(queryPayInfo))
        intent.putExtra(PAY_STYLE, gPayReq?.style as Parcelable)
        startActivityForResult(intent, GPaySdkConstants.REQEUST_CODE)
        closeLoadingDialog()
    }
    /**
     * Tells the callback first, then returns RESULT_OK with the status string only and finishes.
     * The PayResult is passed to the callback and not put in the intent.
     */
    internal fun setCurrentResult(gPayStatus: String?, msg: String?, channelId:Int?= -1) {

        val result = PayResult.makeResult("", channelId, msg)

        val data = Intent()
        data.putExtra(GPaySdkConstants.RESULT_GPAY_STAUTS, gPayStatus)
        gPayStatus?.let { setCallBack(it,result) }
        setResult(Activity.RESULT_OK, data)

        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        closeLoadingDialog()
        // The identity check keeps the entry when a newer start has already replaced it, and
        // isFinishing keeps it across a recreation of the activity.
        if (isFinishing && map[PAY_CALL_BACK_KEY] === callBack) {
            map.remove(PAY_CALL_BACK_KEY)
        }
    }
    /**
     * Passes on the child's status and PayResult whatever the request or result code is. The
     * child's data is returned as RESULT_OK, and the screen finishes even if reading the extras
     * throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PayLog.d("=====>onResume", String.format("=requestCode=%d=resultCode=%d=", requestCode, resultCode))

        try {
            if (data != null &&data.hasExtra(GPaySdkConstants.RESULT_GPAY_STAUTS)) {
                val status = data.getStringExtra(GPaySdkConstants.RESULT_GPAY_STAUTS)
                status?.let { setCallBack(it,data.getParcelableExtra(GPaySdkConstants.RESULT_GPAY_STAUTS_OBJECT)) }
            }
            setResult(Activity.RESULT_OK, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }

    /**
     * "pay_success" and "pay_finish" count as success, "pay_cancel" as cancel and
     * "pay_telegraph_success" as remittance. Every other string, "pay_fail" included, goes to
     * onPayFailed.
     */
    private fun  setCallBack(status:String,payResult: PayResult?){
        when(status){
            "pay_success",
            "pay_finish"->{callBack?.onPaySucceed(payResult)}
            "pay_cancel"->{callBack?.onPayCanceled(payResult)}
            "pay_telegraph_success"->{callBack?.onRemittanceSuccess(payResult)}
            else-> {callBack?.onPayFailed(payResult)}
        }
    }

    companion object {
        const val PAY_CALL_BACK_KEY = "PayCallBack"

        /**
         * Static and used with a single key, so only one callback can wait at a time; a second
         * start replaces the first caller's callback.
         */
        var map = HashMap< String, IGPayCallback>()

        @JvmStatic
        fun start(context: Activity, req: GPayReq, payCallBack: IGPayCallback) {
            val target = Intent(context,GPayInitActivity::class.java)
            target.putExtra(BasePayActivity.PAY_PARAM, Gson().toJson(req))
            map[PAY_CALL_BACK_KEY] =  payCallBack
            context.startActivityForResult(target, GPaySdkConstants.REQEUST_CODE)
            context.overridePendingTransition(R.anim.gpay_anim_activity_silent, R.anim.gpay_anim_activity_silent)
        }

    }
}
