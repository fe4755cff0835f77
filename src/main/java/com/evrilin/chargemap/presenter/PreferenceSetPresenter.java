/*
 * Loads, saves and resets the user's preference settings through one PreferenceSetModel and
 * reports each result to the attached view. Errors from failure or error callbacks are shown as
 * toasts carrying the server message. The load and save requests stop loading through the global
 * LoadingManager in onBefore rather than through the view. interrupt() cancels through the shared
 * model.
 */
package com.evrilin.chargemap.presenter;

import android.content.Context;

import com.evrilin.chargemap.bean.request.PreferenceSetRequest;
import com.evrilin.chargemap.bean.response.PreferenceSetResponse;
import com.evrilin.chargemap.contract.PreferenceSetContract;
import com.evrilin.chargemap.model.PreferenceSetModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;
import com.normelio.basework.utils.LoadingManager;

import java.util.List;

public class PreferenceSetPresenter extends BasePresenter<PreferenceSetContract.View>
        implements PreferenceSetContract.IPresenter {

    /**
     * Built in the constructor and used by all three requests and by interrupt().
     */
    private PreferenceSetModel mPreferenceSetModel;

    public PreferenceSetPresenter() {
        mPreferenceSetModel = new PreferenceSetModel();
    }

    @Override
    public void interrupt() {
        if (mPreferenceSetModel != null) {
            mPreferenceSetModel.cancel();
        }
    }

    @Override
    public void getPreferenceSet(Context context) {
        mPreferenceSetModel.requestGetPreferenceSet(new EnergyCallback<List<PreferenceSetResponse>>() {

            // The spinner is stopped on the LoadingManager singleton without a getView() check, so
            // it ends even when no view is attached.
            @Override
            public void onBefore() {
                super.onBefore();
                LoadingManager.INSTANCE.stopLoading();
            }

            @Override
            public void onSuccessful(List<PreferenceSetResponse> data) {
                super.onSuccessful(data);
                if (getView() != null) {
                    // A null or empty list counts as a failed load. For example, an empty list
                    // shows a fixed error toast and returns without calling onGetSuccess, so the
                    // view keeps whatever it showed before.
                    if (data == null || data.size() == 0) {
                        ToastManager.buildManager().showErrorToast("数据获取失败");
                        return;
                    }
                    getView().onGetSuccess(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
                if (getView() != null) {
                    ToastManager.buildManager().showErrorToast(failure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                if (getView() != null) {
                    ToastManager.buildManager().showErrorToast(error.getMessage());
                }
            }
        }, context);
    }

    @Override
    public void savePreferenceSet(PreferenceSetRequest obj, Context context) {
        // The response body is typed as Object and never read; success is reported to the view
        // only as an onSaveSuccess signal.
        mPreferenceSetModel.requestSavePreferenceSet(obj, new EnergyCallback<Object>() {
            @Override
            public void onSuccessful(Object data) {
                super.onSuccessful(data);
                if (getView() != null) {
                    getView().onSaveSuccess();
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
                if (getView() != null) {
                    ToastManager.buildManager().showErrorToast(failure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                if (getView() != null) {
                    ToastManager.buildManager().showErrorToast(error.getMessage());
                }
            }

            @Override
            public void onBefore() {
                super.onBefore();
                LoadingManager.INSTANCE.stopLoading();
            }
        }, context);
    }

    @Override
    public void resetPreference(Context context) {
        // Unlike getPreferenceSet, this callback has no onBefore override, and the returned list
        // goes to resetPreferenceSuccess unchecked, even when it is null or empty.
        mPreferenceSetModel.requestResetPreferenceSet(new EnergyCallback<List<PreferenceSetResponse>>() {
            @Override
            public void onSuccessful(List<PreferenceSetResponse> data) {
                super.onSuccessful(data);
                if (getView() != null) {
                    getView().resetPreferenceSuccess(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
                if (getView() != null) {
                    ToastManager.buildManager().showErrorToast(failure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                if (getView() != null) {
                    ToastManager.buildManager().showErrorToast(error.getMessage());
                }
            }
        }, context);
    }
}
