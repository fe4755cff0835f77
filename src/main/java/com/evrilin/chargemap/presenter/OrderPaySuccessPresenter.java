/*
 * Handles the requests on the payment-success screen: whether the order can be commented on, and
 * the activity popup info. Both requests go through one PaySuccessModel, which interrupt() also
 * cancels. A callback reaches the view only when getView() is non-null.
 */
package com.evrilin.chargemap.presenter;

import android.content.Context;

import com.evrilin.chargemap.bean.request.CanCommentRequest;
import com.evrilin.chargemap.bean.response.ActivityDialogInfoResponse;
import com.evrilin.chargemap.contract.PaySuccessContract;
import com.evrilin.chargemap.model.PaySuccessModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;

public class OrderPaySuccessPresenter extends BasePresenter<PaySuccessContract.View>
        implements PaySuccessContract.IPresenter {

    private PaySuccessModel mPaySuccessModel;

    public OrderPaySuccessPresenter() {
        mPaySuccessModel = new PaySuccessModel();
    }

    @Override
    public void interrupt() {
        if (mPaySuccessModel != null) {
            mPaySuccessModel.cancel();
        }
    }

    @Override
    public void getCanCommentResult(CanCommentRequest obj) {
        // Loading is hidden on all three outcomes. Only success passes the boolean to the view;
        // failure and error show the server message as a toast.
        mPaySuccessModel.requestCanCommentRequest(obj, new EnergyCallback<Boolean>() {
            @Override
            public void onSuccessful(Boolean data) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onCanCommentSuccess(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastManager.buildManager().showErrorToast(failure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError error) {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastManager.buildManager().showErrorToast(error.getMessage());
                }
            }
        });
    }

    @Override
    public void requestActivityInfo(Context context) {
        // Only success is overridden, and it calls super first. The response, even a null one,
        // goes to onActivityInfSuccess as received, and nothing here hides loading.
        mPaySuccessModel.requestActivityInfo(new EnergyCallback<ActivityDialogInfoResponse>() {
            @Override
            public void onSuccessful(ActivityDialogInfoResponse data) {
                super.onSuccessful(data);
                if (getView() != null) {
                    getView().onActivityInfSuccess(data);
                }
            }
        }, context);
    }
}
