/*
 * Asks the server through CommentModel whether a comment may be posted and forwards the Boolean
 * answer to the view. Failures and errors hide loading and show the returned message as an error
 * toast. Each callback returns early when no view is attached, and interrupt cancels the model's
 * request.
 */
package com.evrilin.chargemap.presenter;

import com.evrilin.chargemap.bean.request.CanCommentRequest;
import com.evrilin.chargemap.contract.CommentContract;
import com.evrilin.chargemap.model.CommentModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;

public class CommentPresenter extends BasePresenter<CommentContract.View>
        implements CommentContract.IPresenter {
    private CommentModel mCommentModel = new CommentModel();

    @Override
    public void interrupt() {
        if (mCommentModel != null) {
            mCommentModel.cancel();
        }
    }

    @Override
    public void getCanCommentResult(CanCommentRequest canCommentRequest) {
        mCommentModel.requestCanCommentRequest(canCommentRequest, new EnergyCallback<Boolean>() {
            @Override
            public void onSuccessful(Boolean result) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // The Boolean is passed to the view without a null check, so the view receives
                // whatever the model delivers.
                getView().onCanCommentSuccess(result);
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // Failures never reach the view, which learns of them only through the toast.
                ToastManager.buildManager().showErrorToast(failure.getMessage());
            }

            @Override
            public void onError(EnergyError error) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                ToastManager.buildManager().showErrorToast(error.getMessage());
            }
        });
    }
}
