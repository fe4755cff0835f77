/*
 * Sends order-detail and payment-status requests to ParkingChargeOrderDetailModel and passes each
 * result back to the attached view. Both methods work the same way. The model runs the request
 * with an EnergyCallback. On success, the payload, which may be null, goes to the view. On failure
 * or error, the message is shown as a toast and the view gets no callback. The view is reached
 * through a null-safe call, so a result that arrives while no view is attached is dropped.
 */
package com.evrilin.chargemap.presenter

import com.evrilin.chargemap.bean.ParkingChargeOrderDetailBean
import com.evrilin.chargemap.bean.response.PayResultResponse
import com.evrilin.chargemap.contract.ParkingChargeOrderDetailContract
import com.evrilin.chargemap.model.ParkingChargeOrderDetailModel
import com.evrilin.common.manager.ToastManager
import com.evrilin.module.http.config.EnergyCallback
import com.evrilin.module.http.config.EnergyError
import com.evrilin.module.http.config.EnergyFailure
import com.normelio.basework.presenter.BasePresenter

/**
 * The model defaults to a new ParkingChargeOrderDetailModel, and a caller can pass another one
 * through the constructor.
 */
class ParkingChargeOrderDetailPresenter(private var mPCDetailModel: ParkingChargeOrderDetailModel = ParkingChargeOrderDetailModel()) :
    BasePresenter<ParkingChargeOrderDetailContract.View>() {
    /**
     * The map is handed to the model unchanged, including null, so the caller builds all request
     * parameters.
     */
    fun getOrderDetail(map: HashMap<String, Any>?) {
        mPCDetailModel.getOrderDetail(map, object :
                EnergyCallback<ParkingChargeOrderDetailBean>() {
                override fun onSuccessful(parkingChargeOrderDetailBean: ParkingChargeOrderDetailBean?) {
                    // The base callback handling runs first, and then the view receives the bean.
                    super.onSuccessful(parkingChargeOrderDetailBean)
                    view?.getOrderDetailSuccess(parkingChargeOrderDetailBean)
                }

                override fun onFailure(failure: EnergyFailure) {
                    super.onFailure(failure)
                    // A failure only shows a toast, so the view learns nothing and keeps whatever
                    // state it had.
                    ToastManager.buildManager().showToast(failure.message)
                }

                override fun onError(error: EnergyError) {
                    super.onError(error)
                    ToastManager.buildManager().showToast(error.message)
                }

            })
    }

    /**
     * Requests the payment status for one order id and passes a success to getPayStatusSuccess.
     * Failure and error are handled exactly as in getOrderDetail.
     */
    fun getPayStatus(orderId: String) {
        mPCDetailModel.getPayStatusData(orderId, object : EnergyCallback<PayResultResponse>() {
            override fun onSuccessful(data: PayResultResponse?) {
                super.onSuccessful(data)
                view?.getPayStatusSuccess(data)
            }

            override fun onFailure(failure: EnergyFailure) {
                super.onFailure(failure)
                ToastManager.buildManager().showToast(failure.message)
            }

            override fun onError(error: EnergyError) {
                super.onError(error)
                ToastManager.buildManager().showToast(error.message)
            }
        })
    }

    override fun interrupt() {

    }
}
