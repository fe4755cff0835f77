/*
 * Runs the network requests behind the home map screen and routes each outcome back to the
 * attached view. The requests cover the message centre, the plug-pay entrance check, a station
 * bubble, whether a station can be commented on, the activity popup, the function centre and
 * feedback contacts. Every request goes through the one HomeMapModel built in the constructor, and
 * interrupt() cancels through that same model. Each callback checks getView() for null before
 * touching the view, so a result that arrives with no view attached is dropped. Most callbacks
 * hide loading first and turn failure or error into a null result, so the view gets one call per
 * outcome.
 */
package com.evrilin.chargemap.presenter;

import android.content.Context;

import com.evrilin.charge.bean.FeedbackContactorBean;
import com.evrilin.chargemap.bean.request.CanCommentRequest;
import com.evrilin.chargemap.bean.response.ActivityDialogInfoResponse;
import com.evrilin.chargemap.bean.response.ChargeStationDetailResponse;
import com.evrilin.chargemap.bean.response.CheckPlugPayEntranceResponse;
import com.evrilin.chargemap.bean.response.FunctionCenterListResponse;
import com.evrilin.chargemap.bean.response.MessageCenterResponse;
import com.evrilin.chargemap.bean.response.StationBubbleResponse;
import com.evrilin.chargemap.contract.HomeMapContract;
import com.evrilin.chargemap.model.HomeMapModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class HomeMapPresenter extends BasePresenter<HomeMapContract.View> implements HomeMapContract.IPresenter {

    private static final String TAG = "HomeMapPresenter";
    /**
     * Set once in the constructor and never reassigned, so every request method and interrupt()
     * work on the same model instance.
     */
    private HomeMapModel mHomeMapModel;

    public HomeMapPresenter() {
        mHomeMapModel = new HomeMapModel();
    }

    @Override
    public void interrupt() {
        // Cancelling goes through the shared model, the same object every request in this class is
        // sent through.
        if (mHomeMapModel != null) {
            mHomeMapModel.cancel();
        }
    }

    @Override
    public void getMessageCenterInfo() {
        // All three outcomes hide loading, then call onMessageCenterData: success passes the list
        // as received, while failure and error pass null. The view must therefore treat null as
        // "no data" rather than expect a separate error callback.
        mHomeMapModel.requestMessageCenterInfo(new EnergyCallback<List<MessageCenterResponse>>() {
            @Override
            public void onSuccessful(List<MessageCenterResponse> data) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onMessageCenterData(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onMessageCenterData(null);
                }
            }

            @Override
            public void onError(EnergyError error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onMessageCenterData(null);
                }
            }
        });
    }

    @Override
    public void checkPlugPayEntrance(Context context) {
        // This follows the same pattern as the message centre: loading is hidden on every path,
        // and handleCheckPlugPayEntrance receives either the response or null.
        mHomeMapModel.requestCheckPlugPayEntrance(context, new EnergyCallback<CheckPlugPayEntranceResponse>() {

            @Override
            public void onSuccessful(CheckPlugPayEntranceResponse data) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().handleCheckPlugPayEntrance(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().handleCheckPlugPayEntrance(null);
                }
            }

            @Override
            public void onError(EnergyError error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().handleCheckPlugPayEntrance(null);
                }
            }
        });
    }

    @Override
    public void getStationBubbleInfo(Context context, String stationId, double userLatitude, double userLongitude) {
        // stationId is always put in the map, even when it is null; the two coordinates are added
        // only when they are non-zero.
        HashMap<String, Object> param = new HashMap<>();
        param.put("stationId", stationId);
        // A coordinate of exactly 0 counts as "not known" and is left out. For example, latitude
        // 31.2 and longitude 0 give a map of {stationId, userLat=31.2} with no userLng key.
        if (userLatitude != 0) {
            param.put("userLat", userLatitude);
        }
        if (userLongitude != 0) {
            param.put("userLng", userLongitude);
        }
        mHomeMapModel.requestStationBubble(context, param, new EnergyCallback<StationBubbleResponse>() {
            @Override
            public void onSuccessful(StationBubbleResponse data) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onStationBubbleResult(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onStationBubbleResult(null);
                }
            }

            @Override
            public void onError(EnergyError error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onStationBubbleResult(null);
                }
            }
        });
    }

    @Override
    public void getCanCommentResult(CanCommentRequest stationData, ChargeStationDetailResponse detailBean) {
        // detailBean is not sent with the request. The callback captures it and hands it back
        // beside the boolean on success, so the view receives the station detail it asked about.
        // On failure or error, the server message is shown as a toast and the view gets no result
        // callback.
        mHomeMapModel.requestCanCommentRequest(stationData, new EnergyCallback<Boolean>() {
            @Override
            public void onSuccessful(Boolean data) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onCanCommentSuccess(data, detailBean);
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
    public void getActivityInfo(Context context, String businessType) {
        mHomeMapModel.getActivityInfo(context, businessType, new EnergyCallback<ActivityDialogInfoResponse>() {
            @Override
            public void onSuccessful(ActivityDialogInfoResponse result) {
                // Only a non-null result reaches the view, and only its popup list. The error and
                // failure handlers are empty, and loading is not hidden on any path of this
                // request.
                if (getView() != null && result != null) {
                    getView().onActivityInfoResult(result.getPopuplist());
                }
            }

            @Override
            public void onError(EnergyError error) {

            }

            @Override
            public void onFailure(EnergyFailure failure) {

            }
        });
    }

    @Override
    public void getFunctionCenterList(Context context) {
        // No hideLoading call appears on any path here. Failure and error pass null, so an
        // attached view gets exactly one onFunctionCenterListResult call per outcome.
        mHomeMapModel.getFunctionCenterList(context, new EnergyCallback<FunctionCenterListResponse>() {
            @Override
            public void onSuccessful(FunctionCenterListResponse data) {
                if (getView() != null) {
                    getView().onFunctionCenterListResult(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (getView() != null) {
                    getView().onFunctionCenterListResult(null);
                }
            }

            @Override
            public void onError(EnergyError error) {
                if (getView() != null) {
                    getView().onFunctionCenterListResult(null);
                }
            }
        });
    }

    @Override
    public void getFeedbackContactorList(Context context) {
        // Only onSuccessful is overridden, and it calls super first. Failure and error are left to
        // EnergyCallback's own handlers, so the view hears nothing on those paths.
        mHomeMapModel.getFeedbackContactorList(context, new EnergyCallback<FeedbackContactorBean>() {
            @Override
            public void onSuccessful(FeedbackContactorBean data) {
                super.onSuccessful(data);
                if (getView() != null) {
                    getView().getFeedbackContactorListSuccess(data);
                }
            }
        });
    }

}
