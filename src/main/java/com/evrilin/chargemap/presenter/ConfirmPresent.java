/*
 * Drives the charge-confirmation screen by starting a charge, requesting prepaid pre-authorisation
 * data and loading banners through ConfirmModel. startCharge sends every outcome to onStartCharge
 * as a pair: the response on success, or null plus a message otherwise. The prepaid request hides
 * loading in onBefore, and none of its outcome callbacks touch loading. Banner failures deliver
 * null through onBannerSuccess. Callbacks return early when no view is attached.
 */
package com.evrilin.chargemap.presenter;

import android.content.Context;

import com.evrilin.chargemap.bean.request.PrepaidPreRequest;
import com.evrilin.chargemap.bean.request.StartChargeRequest;
import com.evrilin.chargemap.bean.response.BannerInfoResponse;
import com.evrilin.chargemap.bean.response.PrepaidPreResponse;
import com.evrilin.chargemap.bean.response.StartChargeResponse;
import com.evrilin.chargemap.contract.ConfirmContract;
import com.evrilin.chargemap.model.ConfirmModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;

import java.util.List;

public class ConfirmPresent extends BasePresenter<ConfirmContract.View>
        implements ConfirmContract.IPresenter {
    private ConfirmModel mConfirmModel = new ConfirmModel();

    @Override
    public void interrupt() {
        if (mConfirmModel != null) {
            mConfirmModel.cancel();
        }
    }

    @Override
    public void startCharge(StartChargeRequest chargeRequest) {
        mConfirmModel.requestStartCharge(chargeRequest, new EnergyCallback<StartChargeResponse>() {
            @Override
            public void onSuccessful(StartChargeResponse result) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // A null response is turned into the "暂无数据" message, so the view handles it like a
                // failure.
                if (result == null) {
                    getView().onStartCharge(null, "暂无数据");
                } else {
                    getView().onStartCharge(result, null);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().onStartCharge(null, failure.getMessage());
            }

            @Override
            public void onError(EnergyError error) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().onStartCharge(null, error.getMessage());
            }
        });
    }

    @Override
    public void getPrepaidPreSuccess(PrepaidPreRequest prepaidPreRequest) {
        mConfirmModel.requestPrepaidPreSuccess(prepaidPreRequest, new EnergyCallback<PrepaidPreResponse>() {

            // Loading is hidden here, in onBefore, instead of in the outcome callbacks below.
            @Override
            public void onBefore() {
                super.onBefore();
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
            }

            @Override
            public void onSuccessful(PrepaidPreResponse result) {
                if (getView() == null) {
                    return;
                }

                // A null response shows a toast and does not notify the view.
                if (result == null) {
                    ToastManager.buildManager().showErrorToast("开启预支付数据获取错误");
                } else {
                    getView().onPrepaidPreSuccess(result);
                }
            }

            // Only a failure reaches the view through onPrepaidPreFail. An error below shows a
            // toast and does not notify the view.
            @Override
            public void onFailure(EnergyFailure failure) {
                if (getView() == null) {
                    return;
                }
                getView().onPrepaidPreFail(failure.getMessage());
            }

            @Override
            public void onError(EnergyError error) {
                if (getView() == null) {
                    return;
                }
                ToastManager.buildManager().showErrorToast(error.getMessage());
            }
        });
    }


    @Override
    public void requestBanner(Context context) {
        mConfirmModel.requestBanner(new EnergyCallback<List<BannerInfoResponse>>() {

            // Each override calls the EnergyCallback default first. Failure and error both pass
            // null, so the view has to treat null as "no banners". The context is passed to the
            // model after the callback.
            @Override
            public void onSuccessful(List<BannerInfoResponse> list) {
                super.onSuccessful(list);
                if (getView() != null) {
                    getView().onBannerSuccess(list);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
                if (getView() != null) {
                    getView().onBannerSuccess(null);
                }
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                if (getView() != null) {
                    getView().onBannerSuccess(null);
                }
            }
        }, context);
    }
}
