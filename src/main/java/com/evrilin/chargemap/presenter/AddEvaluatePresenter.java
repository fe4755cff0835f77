/*
 * Serves the add-evaluation screen by fetching a remark URL and the evaluation tag list through
 * AddEvaluateModel and passing results to the attached view. Every callback first checks
 * getView(), so responses that arrive when no view is attached are dropped, then hides loading.
 * interrupt cancels the model's pending requests.
 */
package com.evrilin.chargemap.presenter;

import android.text.TextUtils;

import com.evrilin.chargemap.bean.response.EvaluateRemarkResponse;
import com.evrilin.chargemap.contract.AddEvaluateContract;
import com.evrilin.chargemap.model.AddEvaluateModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;

import java.util.List;

public class AddEvaluatePresenter extends BasePresenter<AddEvaluateContract.View>
        implements AddEvaluateContract.IPresenter {

    private AddEvaluateModel mAddEvaluateModel = new AddEvaluateModel();

    /**
     * Cancels through the model, which is created together with the presenter.
     */
    @Override
    public void interrupt() {
        if (mAddEvaluateModel != null) {
            mAddEvaluateModel.cancel();
        }
    }

    /**
     * Failure and error both call onRemarkUrlSuccess with null, so the view can tell a failed
     * fetch only by the null url.
     */
    @Override
    public void getRemarkUrl() {
        mAddEvaluateModel.requestRemarkUlr(new EnergyCallback<String>() {
            @Override
            public void onSuccessful(String url) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onRemarkUrlSuccess(url);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onRemarkUrlSuccess(null);
                }
            }

            @Override
            public void onError(EnergyError error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onRemarkUrlSuccess(null);
                }
            }
        });
    }

    @Override
    public void getEvaluateRemark() {
        mAddEvaluateModel.requestEvaluateRemark(new EnergyCallback<List<EvaluateRemarkResponse>>() {
            @Override
            public void onSuccessful(List<EvaluateRemarkResponse> result) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // onEvaluateRemarkList receives only non-empty lists. A null or empty result shows
                // a fixed error toast instead.
                if (result != null && result.size() > 0) {
                    getView().onEvaluateRemarkList(result);
                } else {
                    ToastManager.buildManager().showErrorToast("评价标签获取失败");
                }
            }
            @Override
            public void onFailure(EnergyFailure failure) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // A toast appears only when there is a non-empty message. Otherwise the only
                // visible effect is that loading is hidden.
                if (failure != null && !TextUtils.isEmpty(failure.getMessage())) {
                    ToastManager.buildManager().showErrorToast(failure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError error) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // Handled the same way as a failure: loading is hidden, and a toast appears only
                // when there is a message.
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    ToastManager.buildManager().showErrorToast(error.getMessage());
                }
            }
        });
    }

}
