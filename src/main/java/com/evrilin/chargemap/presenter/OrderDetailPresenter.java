/*
 * Drives the order detail screen. It fetches the payment status, the collection-pay result,
 * whether a comment is allowed, the rights and pay-channel list, a trial price calculation, a
 * pay-after sign-up, banners and activity info. Each method sends one request through the shared
 * OrderDetailModel and adapts the response for the attached view. Where a handler shows an error,
 * it does so as a toast built from the failure or error message. The handlers differ in where they
 * hide loading: some in onBefore, some in the result handlers, and some not at all. interrupt()
 * cancels through the same model.
 */
package com.evrilin.chargemap.presenter;

import android.content.Context;

import com.evrilin.chargemap.bean.AfterPaySignBean;
import com.evrilin.chargemap.bean.PayRightsListBean;
import com.evrilin.chargemap.bean.TryCalculateBean;
import com.evrilin.chargemap.bean.request.CanCommentRequest;
import com.evrilin.chargemap.bean.response.ActivityDialogInfoResponse;
import com.evrilin.chargemap.bean.response.BannerInfoResponse;
import com.evrilin.chargemap.bean.response.PayResultResponse;
import com.evrilin.chargemap.contract.OrderDetailContract;
import com.evrilin.chargemap.model.OrderDetailModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;
import com.normelio.basework.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View>
        implements OrderDetailContract.IPresenter {

    /**
     * Created in the constructor and shared by every request and by interrupt().
     */
    private OrderDetailModel mOrderDetailModel;

    public OrderDetailPresenter() {
        mOrderDetailModel = new OrderDetailModel();
    }

    @Override
    public void interrupt() {
        if (mOrderDetailModel != null) {
            mOrderDetailModel.cancel();
        }
    }

    @Override
    public void getPayStatus(String orderId) {
        mOrderDetailModel.requestPayStatusData(orderId, new EnergyCallback<PayResultResponse>() {
            @Override
            public void onSuccessful(PayResultResponse data) {
                // Calling super first means EnergyCallback's default handling still runs before
                // the view is touched; most overrides in this class follow that order.
                super.onSuccessful(data);
                HHLog.d("LyOrderDetailModel", JsonUtils.toJsonString(data));
                if (getView() != null) {
                    getView().hideLoading();
                    // Loading is hidden before the null check, so a null response still ends the
                    // spinner. It then shows a fixed error toast and returns without calling
                    // onPayStatusResult.
                    if (data == null) {
                        ToastManager.buildManager().showErrorToast("支付状态获取错误");
                        return;
                    }
                    getView().onPayStatusResult(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
                if (getView() != null) {
                    getView().hideLoading();
                    ToastManager.buildManager().showErrorToast(failure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                if (getView() != null) {
                    getView().hideLoading();
                    ToastManager.buildManager().showErrorToast(error.getMessage());
                }
            }
        });
    }


    @Override
    public void getCollectionPayResult(String orderId) {
        // Loading is hidden in onBefore rather than in the result handlers. Failure and error both
        // map to false, so the view only ever sees a boolean and cannot tell a negative answer
        // from a failed request.
        mOrderDetailModel.requestCollectionPayData(orderId, new EnergyCallback<Boolean>() {
            @Override
            public void onSuccessful(Boolean data) {
                super.onSuccessful(data);
                if (getView() != null) {
                    getView().onCollectionPayOrder(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
                if (getView() != null) {
                    getView().onCollectionPayOrder(false);
                }
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                if (getView() != null) {
                    getView().onCollectionPayOrder(false);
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

    @Override
    public void getCanCommentResult(CanCommentRequest obj) {
        // Success hides loading and passes the boolean to the view. Failure and error hide loading
        // and show the message as a toast, with no view callback.
        mOrderDetailModel.requestCanCommentRequest(obj, new EnergyCallback<Boolean>() {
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
    public void getRightsList(Context context, String orderId) {
        // Only success is handled, and a null bean is skipped. Otherwise just its pay-channel list
        // goes to the view, which may itself be null or empty.
        mOrderDetailModel.requestRightsList(context, orderId, new EnergyCallback<PayRightsListBean>() {
            @Override
            public void onSuccessful(PayRightsListBean data) {
                super.onSuccessful(data);
                if (getView() != null && data != null) {
                    getView().getRightsListSuccess(data.getPayChannelVoList());
                }
            }
        });
    }

    @Override
    public void tryCalculate(Context context, HashMap<String, Object> param) {
        // The caller's param map is passed to the model unchanged, and loading is hidden in
        // onBefore. A successful call that returns null data triggers neither tryCalculateSuccess
        // nor tryCalculateFail.
        mOrderDetailModel.requestTryCalculate(context, param, new EnergyCallback<TryCalculateBean>() {
            @Override
            public void onBefore() {
                super.onBefore();
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onSuccessful(TryCalculateBean data) {
                super.onSuccessful(data);
                if (getView() != null && data != null) {
                    getView().tryCalculateSuccess(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
                if (getView() != null) {
                    getView().tryCalculateFail();
                }
                // The toast sits outside the getView() check, so the message is shown even when no
                // view is attached; the same holds in onError below.
                ToastManager.buildManager().showErrorToast(failure.getMessage());
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                if (getView() != null) {
                    getView().tryCalculateFail();
                }
                ToastManager.buildManager().showErrorToast(error.getMessage());
            }
        });
    }

    @Override
    public void getAfterPaySign(Context context, HashMap<String, Object> param) {
        // The AfterPaySignBean is not forwarded. The view only receives a no-argument success
        // signal after loading is hidden, whatever the bean contains.
        mOrderDetailModel.requestAfterPaySign(context, param, new EnergyCallback<AfterPaySignBean>() {
            @Override
            public void onSuccessful(AfterPaySignBean data) {
                super.onSuccessful(data);
                if (getView() != null) {
                    getView().hideLoading();

                    getView().getAfterPaySignSuccess();
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
                if (getView() != null) {
                    getView().hideLoading();
                }
                // As in tryCalculate, the error toast is shown whether or not a view is attached,
                // while hideLoading needs one.
                ToastManager.buildManager().showErrorToast(failure.getMessage());
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                if (getView() != null) {
                    getView().hideLoading();
                }
                ToastManager.buildManager().showErrorToast(error.getMessage());
            }
        });
    }

    @Override
    public void requestBanner(Context context) {
        // Here the model takes the callback first and the context last. Failure and error call
        // onBannerSuccess(null), so that one method receives both real and missing banner data.
        mOrderDetailModel.requestBanner(new EnergyCallback<List<BannerInfoResponse>>() {
            @Override
            public void onSuccessful(List<BannerInfoResponse> data) {
                super.onSuccessful(data);
                if (getView() != null) {
                    getView().onBannerSuccess(data);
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

    @Override
    public void requestActivityInfo(Context context) {
        // Only success is overridden. The response goes to the view as received, including null,
        // and no path here hides loading.
        mOrderDetailModel.requestActivityInfo(new EnergyCallback<ActivityDialogInfoResponse>() {
            @Override
            public void onSuccessful(ActivityDialogInfoResponse data) {
                super.onSuccessful(data);
                if (getView() != null) {
                    getView().onActivityInfoSuccess(data);
                }
            }
        }, context);
    }
}
