/*
 * Drives payment requests through PayModel and turns each asynchronous result into a call on one
 * of two listener interfaces. The prepaid path reports to PrepaidPayCallback, while onPayInfo and
 * onPCPayInfo both report to the same PayCallback. Listeners are read only when a result arrives.
 * A listener set after the request still receives that result, and results that arrive while the
 * listener is null are dropped.
 */
package com.evrilin.pay.http

import android.content.Context
import android.text.TextUtils
import com.evrilin.module.http.config.EnergyCallback
import com.evrilin.module.http.config.EnergyError
import com.evrilin.module.http.config.EnergyFailure
import com.evrilin.pay.bean.AfterPaySignBean
import com.evrilin.pay.bean.PaySignRequest
import com.evrilin.pay.contract.PayContract
import com.evrilin.pay.model.PayModel

class PayHttpUtils(context: Context) : PayContract.IPresenter {


    private var mContext: Context? = null

    /**
     * Created once in init; every request and interrupt goes through this one instance.
     */
    private var mPayModel: PayModel? = null
    private var mPrepaidPayCallback: PrepaidPayCallback? = null
    private var mPayCallback: PayCallback? = null

    /**
     * Cancelling is left to the model; clearCallback separately stops any later result from
     * reaching a listener.
     */
    fun interrupt(){
        mPayModel?.cancel()
    }
    fun clearCallback(){
        mPrepaidPayCallback=null
        mPayCallback=null
    }

    init {
        mPayModel = PayModel()
        mContext = context
    }

    override fun onPrepaidPayInfo(request: PaySignRequest) {
        mPayModel?.requestPrepaidPayData(request, object : EnergyCallback<String?>() {
            override fun onSuccessful(data: String?) {
                // Null or empty sign data counts as failure and is reported with a fixed message.
                if (TextUtils.isEmpty(data)) {
                    mPrepaidPayCallback?.onPrepaidPaySignResultFailed("支付发起失败")
                } else {
                    mPrepaidPayCallback?.onPrepaidPaySignResultSuccess(data)
                }
            }

            override fun onFailure(failure: EnergyFailure) {
                mPrepaidPayCallback?.onPrepaidPaySignResultFailed(failure.message)
            }

            override fun onError(error: EnergyError) {
                mPrepaidPayCallback?.onPrepaidPaySignResultFailed(error.message)
            }
        })
    }

    override fun onPayInfo(request: PaySignRequest) {
        mPayModel?.requestPayData(mContext, request, object : EnergyCallback<AfterPaySignBean>() {
            override fun onSuccessful(data: AfterPaySignBean?) {
                // The base EnergyCallback handling runs before the listener is called, unlike in
                // the prepaid path.
                super.onSuccessful(data)
                // A null body produces no callback at all.
                if (data != null) {
                    // An empty paySign leads to onPaySuccess; a non-empty one leads to
                    // onPaySignResultSuccess with the sign.
                    if (TextUtils.isEmpty(data.paySign)) {
                        mPayCallback?.onPaySuccess()
                    } else {
                        mPayCallback?.onPaySignResultSuccess(data.paySign)
                    }
                }
            }

            override fun onFailure(failure: EnergyFailure) {
                super.onFailure(failure)
                mPayCallback?.onPaySignResultFailed(failure.message)
            }

            override fun onError(error: EnergyError) {
                super.onError(error)
                mPayCallback?.onPaySignResultFailed(error.message)
            }
        })

    }

    /**
     * Sends a parameter map instead of a PaySignRequest and passes the returned string on
     * unchecked, even when it is null or empty.
     */
    override fun onPCPayInfo(map: HashMap<String, Any>) {
        mPayModel?.requestPayData(mContext, map, object : EnergyCallback<String>() {
            override fun onSuccessful(data: String?) {
                super.onSuccessful(data)
                mPayCallback?.onPaySignResultSuccess(data)
            }

            override fun onFailure(failure: EnergyFailure) {
                super.onFailure(failure)
                mPayCallback?.onPaySignResultFailed(failure.message)
            }

            override fun onError(error: EnergyError) {
                super.onError(error)
                mPayCallback?.onPaySignResultFailed(error.message)
            }
        })
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setPrepaidPayCallback(prepaidPayCallback: PrepaidPayCallback) {
        mPrepaidPayCallback = prepaidPayCallback
    }

    fun setPayCallback(payCallback: PayCallback) {
        mPayCallback = payCallback
    }

    interface PrepaidPayCallback {
        fun onPrepaidPaySignResultSuccess(signResult: String?)
        fun onPrepaidPaySignResultFailed(message: String?)
    }

    interface PayCallback {
        fun onPaySignResultSuccess(signResult: String?)
        fun onPaySignResultFailed(message: String?)
        fun onPaySuccess()
    }
}
