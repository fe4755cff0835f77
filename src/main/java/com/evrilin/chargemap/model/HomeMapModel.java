/*
 * Supplies the home map screen's network requests: recommended station cards for a map search,
 * message center entries, charge eligibility, the plug-and-pay entry check, activity pop-up info,
 * the function center list and feedback contacts. Each method builds the ChargeMapApi proxy
 * through EnergyHttp and hands the caller's callback to the call, and those given a Context pass
 * it along too.
 */
package com.evrilin.chargemap.model;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.charge.bean.FeedbackContactorBean;
import com.evrilin.chargemap.bean.request.SearchMapRequest;
import com.evrilin.chargemap.bean.response.ActivityDialogInfoResponse;
import com.evrilin.chargemap.bean.response.CanChargeResponse;
import com.evrilin.chargemap.bean.response.ChargeStationRecommendResponse;
import com.evrilin.chargemap.bean.response.CheckPlugPayEntranceResponse;
import com.evrilin.chargemap.bean.response.FunctionCenterListResponse;
import com.evrilin.chargemap.bean.response.MessageCenterResponse;
import com.evrilin.chargemap.contract.HomeMapContract;
import com.evrilin.chargemap.model.base.BaseChargeStationModel;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;

import java.util.List;

/**
 * @description 地图Model实现类
 */
public class HomeMapModel extends BaseChargeStationModel implements HomeMapContract.Model {

    private static final String TAG = "LyHomeMapModel";

    public void getStationRecommendCard(Context context, SearchMapRequest request, EnergyCallback<List<ChargeStationRecommendResponse>> callback) {
        // The SearchMapRequest is sent as the caller built it, and the result comes back as a list
        // of recommendation cards.
        EnergyHttp.provide(ChargeMapApi.class).getChargeStationRecommendCard(request).call(context, callback);
    }

    @Override
    public void requestMessageCenterInfo(EnergyCallback<List<MessageCenterResponse>> callback) {
        // No Context is passed here, unlike the other calls in this class.
        EnergyHttp.provide(ChargeMapApi.class).requestMessageCenterInfo().call(callback);
    }

    public void requestQueryCanCharge(Context context, EnergyCallback<CanChargeResponse> callback) {
        // Same endpoint and signature as ConfirmModel.requestQueryCanCharge, so both screens read
        // the same eligibility answer.
        EnergyHttp.provide(ChargeMapApi.class).getCanScanCharge().call(context, callback);
    }

    @Override
    public void requestCheckPlugPayEntrance(Context context, EnergyCallback<CheckPlugPayEntranceResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class).requestCheckPlugPayEntrance().call(context, callback);
    }

    @Override
    public void getActivityInfo(Context context, String orderType, EnergyCallback<ActivityDialogInfoResponse> callback) {
        // The orderType string is the only argument sent with the activity request.
        EnergyHttp.provide(ChargeMapApi.class).getActivityDialogInfo(orderType).call(context, callback);
    }

    @Override
    public void getFunctionCenterList(Context context, EnergyCallback<FunctionCenterListResponse> callback) {
        // No request arguments are sent; the whole list comes back in one
        // FunctionCenterListResponse.
        EnergyHttp.provide(ChargeMapApi.class).getFunctionCenterList().call(context, callback);
    }

    @Override
    public void getFeedbackContactorList(Context context, EnergyCallback<FeedbackContactorBean> callback) {
        // Results arrive as a FeedbackContactorBean from the charge bean package rather than as
        // one of the chargemap response beans.
        EnergyHttp.provide(ChargeMapApi.class).getFeedbackContactorList().call(context, callback);
    }

}
