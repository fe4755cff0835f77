/*
 * Sends three kinds of pile data to the backend through the HomePileApi service from EnergyHttp.
 * It turns each asynchronous reply into a call on a caller-supplied callback. A reply with data
 * that counts as successful goes to onSuccess. A missing body, an unsuccessful reply or a request
 * failure goes to onFailed with a reason string. One instance is created lazily and shared through
 * getInstance; it holds no state of its own, so the sync methods need no particular call order.
 */
package com.evrilin.chargehomeclient.utils;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeCardListSyncRequest;
import com.evrilin.chargehomeclient.bean.request.HomeVinListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomeCardSyncListResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeVinListSyncResponse;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.energyhttp.core.Callback;
import com.evrilin.library.energyhttp.core.FailureResult;
import com.evrilin.library.energyhttp.core.IFailure;
import com.evrilin.library.energyhttp.core.SuccessResult;
import com.normelio.basework.utils.JsonUtils;

import java.util.List;

public class HttpSyncUtils {
    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private HttpSyncUtils(){};

    private static HttpSyncUtils httpUtils;
    /**
     * The first null test skips the lock once the instance exists. The second test, inside the
     * lock, stops two threads that both saw null from each creating one.
     */
    public static HttpSyncUtils getInstance(){
        if (null == httpUtils){
            synchronized (HttpSyncUtils.class){
                if (null == httpUtils){
                    httpUtils = new HttpSyncUtils();
                }
            }
        }
        return httpUtils;
    }

    /**
     * 充电桩设置信息同步
     * @param settingResponse 传入的充电桩设置信息对象
     */
    public void syncPileSetting(HomePileInfoResponse settingResponse, SyncSettingResultCallBack syncCallBack){
        // Seven fields of the setting response are sent as separate arguments. settingResponse is
        // read here without a null check, and syncCallBack is used later in the reply handler.
        EnergyHttp.provide(HomePileApi.class).syncPileSetting(
                settingResponse.isButtonOpen(),
                settingResponse.isAuthenticationOpen(),
                settingResponse.getSoftwareVersion(),
                settingResponse.getHardwareVersionFromBlue(),
                settingResponse.isPlugChargeOpen(),
                settingResponse.getHolderId(),
                settingResponse.getSettingUpdateTime())
                .sourceOnly()
                .call(new Callback<String, IFailure>() {
                    @Override
                    public void onSuccess(SuccessResult<String> result) {
                        // sourceOnly makes the body arrive as a raw String, so it is parsed here
                        // into HomeNormalResult. Its isSuccess flag picks the outcome, and its msg
                        // becomes the failure reason.
                        if (null != result.getData()){
                            HomeNormalResult normalResult = JsonUtils.fromJsonString(result.getData(), HomeNormalResult.class);
                            if (normalResult.isSuccess()){
                                syncCallBack.onSuccess(normalResult);
                            }else {
                                syncCallBack.onFailed(normalResult.getMsg());
                            }
                        }else {
                            // A reply with no body reports failure with an empty reason.
                            syncCallBack.onFailed("");
                        }
                    }
                    @Override
                    public void onFailure(FailureResult<IFailure> result) {
                        // When the request itself fails, the reason is the failure's message.
                        syncCallBack.onFailed(result.getFailure().getMessage());
                    }
                });
    }

    /**
     * 同步VIN码列表到后台
     * @param vinListRequest
     * @param syncCallBack
     */
    public void syncPileVinList(HomeVinListSyncRequest vinListRequest, SyncVinListResultCallBack syncCallBack) {
        // Unlike the setting sync, the body already arrives typed. Success needs both non-null
        // data and isSuccessful; if either is missing, the reason is "".
        EnergyHttp.provide(HomePileApi.class).requestBleVinSyncData(vinListRequest)
                .call(new Callback<HomeVinListSyncResponse, IFailure>() {
                    @Override
                    public void onSuccess(SuccessResult<HomeVinListSyncResponse> result) {
                        if (null != result.getData()){
                            if (result.isSuccessful()){
                                syncCallBack.onSuccess(result.getData());
                            }else {
                                syncCallBack.onFailed("");
                            }
                        }else {
                            syncCallBack.onFailed("");
                        }
                    }
                    @Override
                    public void onFailure(FailureResult<IFailure> result) {
                        syncCallBack.onFailed(result.getFailure().getMessage());
                    }
                });
    }

    /**
     * 同步CardList到后台
     *
     * @param cardListRequest
     * @param syncCallBack
     */
    public void syncPileCardList(HomeCardListSyncRequest cardListRequest, SyncCardResultCallBack syncCallBack) {
        // Same rules as the VIN sync; the card list goes to onSuccess as returned.
        EnergyHttp.provide(HomePileApi.class).requestHttpSyncCardList(cardListRequest)
                .call(new Callback<List<HomeCardSyncListResponse>, IFailure>() {
                    @Override
                    public void onSuccess(SuccessResult<List<HomeCardSyncListResponse>> result) {
                        if (null != result.getData()){
                            if (result.isSuccessful()){
                                syncCallBack.onSuccess(result.getData());
                            }else {
                                syncCallBack.onFailed("");
                            }
                        }else {
                            syncCallBack.onFailed("");
                        }
                    }
                    @Override
                    public void onFailure(FailureResult<IFailure> result) {
                        syncCallBack.onFailed(result.getFailure().getMessage());
                    }
                });
    }

    /**
     * Each branch of the handlers above calls exactly one of these two methods, once. failedReason
     * is "" when there is no body or when a typed reply is not successful.
     */
    public interface SyncSettingResultCallBack{
        void onSuccess(HomeNormalResult result);
        void onFailed(String failedReason);
    }

    public interface SyncVinListResultCallBack{
        void onSuccess(HomeVinListSyncResponse result);
        void onFailed(String failedReason);
    }

    public interface SyncCardResultCallBack{
        void onSuccess(List<HomeCardSyncListResponse> result);
        void onFailed(String failedReason);
    }
}
