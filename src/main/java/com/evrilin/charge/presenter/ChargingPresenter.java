/*
 * Presenter for the charging screen. It owns one ChargingModel and turns each model callback into
 * calls on the attached view or into toasts. Every callback first checks getView(), so a response
 * that arrives after the view has gone does nothing. interrupt calls the model's cancel for
 * requests still in flight. The isDc, stopCharge and getStopCode paths hide the loading indicator
 * on both success and failure.
 */
package com.evrilin.charge.presenter;

import com.evrilin.charge.bean.FeedbackContactorBean;
import com.evrilin.charge.bean.request.StopChargeRequest;
import com.evrilin.charge.bean.response.StopChargeResponse;
import com.evrilin.charge.bean.response.StopCodeResponse;
import com.evrilin.charge.contract.ChargingContract;
import com.evrilin.charge.model.ChargingModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;

public class ChargingPresenter extends BasePresenter<ChargingContract.View> implements ChargingContract.IPresenter {

    /**
     * Created once in the constructor and never reassigned, so every request goes through the same
     * model, and interrupt cancels requests through that same model.
     */
    private ChargingModel mChargingModel;

    public ChargingPresenter() {
        mChargingModel = new ChargingModel();
    }

    @Override
    public void interrupt() {
        if (mChargingModel != null) {
            mChargingModel.cancel();
        }
    }

    @Override
    public void isDc(String orderId) {
        mChargingModel.requestIsDc(orderId, new EnergyCallback<Boolean>() {
            @Override
            public void onSuccessful(Boolean isDc) {
                // The view may have detached while the request ran; when it is null, the whole UI
                // update is skipped, including hideLoading.
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onIsDc(isDc);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (getView() != null) {
                    getView().hideLoading();
                    // A failed lookup is reported as DC (true), so the view takes the same path
                    // for an unknown type as for a DC order.
                    getView().onIsDc(true);
                }
            }
        });
    }

    @Override
    public void stopCharge(StopChargeRequest params) {
        mChargingModel.requestStopCharge(params,
                new EnergyCallback<StopChargeResponse>() {
                    @Override
                    public void onSuccessful(StopChargeResponse response) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // A null body counts as a failed stop with a fixed message, so
                            // onStopCharge never receives null.
                            if (response != null) {
                                getView().onStopCharge(response);
                            } else {
                                getView().onStopChargeFailed("停止失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().onStopChargeFailed(failure.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getStopCode(String orderId) {
        mChargingModel.requestStopCode(orderId, new EnergyCallback<StopCodeResponse>() {
            @Override
            public void onSuccessful(StopCodeResponse response) {
                if (getView() != null) {
                    getView().hideLoading();
                    // Both the response and its stop code must be non-null before the view is
                    // called; otherwise a fixed toast appears and onStopCode is not called.
                    if (response != null && response.getStopCode() != null) {
                        getView().onStopCode(response);
                    } else {
                        ToastManager.buildManager().showToast("国网停止码获取失败");
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (getView() != null) {
                    getView().hideLoading();
                    // The failure toast appears only while a view is attached, because it sits
                    // inside the null check.
                    ToastManager.buildManager().showToast(failure.getMessage());
                }
            }
        });
    }

    @Override
    public void getFeedbackContactorList() {
        mChargingModel.getFeedbackContactorList(new EnergyCallback<FeedbackContactorBean>() {
            @Override
            public void onSuccessful(FeedbackContactorBean result) {
                // Unlike the other three requests, this one never calls hideLoading. Failure and
                // error go only to the base callback's handling, and the view hears nothing about
                // them.
                super.onSuccessful(result);
                if (getView() != null) {
                    getView().getFeedbackContactorListSuccess(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
            }
        });
    }
}
