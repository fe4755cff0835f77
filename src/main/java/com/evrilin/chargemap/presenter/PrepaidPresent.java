/*
 * Fetches prepaid information through PrepaidModel and reports it to the attached view. Every
 * outcome that reaches a still-attached view calls onPrepaidSuccess. A usable response is passed
 * as-is; a null response, a failure or an error pass null instead and show an error toast.
 * interrupt cancels whatever the model has in flight.
 */
package com.evrilin.chargemap.presenter;

import android.content.Context;

import com.evrilin.chargemap.bean.response.PrepaidInfoResponse;
import com.evrilin.chargemap.contract.PrepaidContract;
import com.evrilin.chargemap.model.PrepaidModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;

public class PrepaidPresent extends BasePresenter<PrepaidContract.View>
      implements PrepaidContract.IPresenter {

  /**
   * Created once in the constructor, so it is non-null for the presenter's lifetime; interrupt
   * still checks it before cancelling.
   */
  private PrepaidModel mPrepaidModel;

  public PrepaidPresent() {
    mPrepaidModel = new PrepaidModel();
  }

  @Override
  public void interrupt() {
    if (mPrepaidModel != null) {
      mPrepaidModel.cancel();
    }
  }

  @Override
  public void getPrepaidInfo(Context context) {
    mPrepaidModel.requestPrepaid(context, new EnergyCallback<PrepaidInfoResponse>() {
      @Override
      public void onSuccessful(PrepaidInfoResponse bean) {
        super.onSuccessful(bean);
        // The view may have been detached by the time the callback runs, so each callback does
        // nothing when getView() is null.
        if (getView() != null) {
          if (bean == null) {
            getView().onPrepaidSuccess(null);
            // The null-bean toast text is fixed here, while failures and errors show the message
            // carried by the failure or error object.
            ToastManager.buildManager().showErrorToast("预支付数据获取失败");
          } else {
            getView().onPrepaidSuccess(bean);
          }
        }
      }

      @Override
      public void onFailure(EnergyFailure failure) {
        super.onFailure(failure);
        if (getView() != null) {
          getView().onPrepaidSuccess(null);
          ToastManager.buildManager().showErrorToast(failure.getMessage());
        }
      }

      @Override
      public void onError(EnergyError error) {
        super.onError(error);
        if (getView() != null) {
          getView().onPrepaidSuccess(null);
          ToastManager.buildManager().showErrorToast(error.getMessage());
        }
      }

      @Override
      public void onBefore() {
        super.onBefore();
        if (getView() != null) {
          getView().hideLoading();
        }
      }
    });
  }
}
