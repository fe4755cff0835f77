/*
 * Issues the order-detail requests through ChargeMapApi, one network call per method, each
 * forwarding its callback without looking at the result. Most methods pass a Context to call,
 * while the payment-status and collection-payment requests use the overload without one.
 * requestBanner and requestActivityInfo send fixed code strings instead of caller input.
 */
package com.evrilin.chargemap.model;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.AfterPaySignBean;
import com.evrilin.chargemap.bean.PayRightsListBean;
import com.evrilin.chargemap.bean.TryCalculateBean;
import com.evrilin.chargemap.bean.request.OrderDetailRequest;
import com.evrilin.chargemap.bean.response.ActivityDialogInfoResponse;
import com.evrilin.chargemap.bean.response.BannerInfoResponse;
import com.evrilin.chargemap.bean.response.OrderDetailResponse;
import com.evrilin.chargemap.bean.response.PayResultResponse;
import com.evrilin.chargemap.contract.OrderDetailContract;
import com.evrilin.chargemap.model.base.BaseCanCommentModel;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;

import java.util.HashMap;
import java.util.List;

public class OrderDetailModel extends BaseCanCommentModel implements OrderDetailContract.Model {

    public void getOrderDetailData(Context context, OrderDetailRequest data, EnergyCallback<OrderDetailResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class)
                .getOrderDetail(data)
                .call(context, callback);
    }

    @Override
    public void requestPayStatusData(String orderDetailId, EnergyCallback<PayResultResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderDetailId", orderDetailId);
        EnergyHttp.provide(ChargeMapApi.class)
                .getPayStatusData(params)
                .call(callback);
    }

    @Override
    public void requestCollectionPayData(String orderDetailId, EnergyCallback<Boolean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderDetailId", orderDetailId);
        EnergyHttp.provide(ChargeMapApi.class)
                .requestCollectionPayData(params)
                .call(callback);
    }

    @Override
    public void requestRightsList(Context context, String orderNo, EnergyCallback<PayRightsListBean> callback) {
        EnergyHttp.provide(ChargeMapApi.class)
                .getRightsList(orderNo)
                .call(context, callback);
    }

    @Override
    public void requestTryCalculate(Context context, HashMap<String, Object> params, EnergyCallback<TryCalculateBean> callback) {
        EnergyHttp.provide(ChargeMapApi.class)
                .tryCalculate(params)
                .call(context, callback);
    }

    @Override
    public void requestAfterPaySign(Context context, HashMap<String, Object> params, EnergyCallback<AfterPaySignBean> callback) {
        EnergyHttp.provide(ChargeMapApi.class)
                .getAfterPaySign(params)
                .call(context, callback);
    }

    /**
     * 查询banner图
     * @param callback
     */
    @Override
    public void requestBanner(EnergyCallback<List<BannerInfoResponse>> callback, Context context) {
        EnergyHttp.provide(ChargeMapApi.class)
                .getBannerInfo("0101020003")
                .call(context,callback);
    }

    /**
     * 查询活动弹窗
     * @param callback
     */
    @Override
    public void requestActivityInfo(EnergyCallback<ActivityDialogInfoResponse> callback, Context context) {
        EnergyHttp.provide(ChargeMapApi.class)
                .getActivityDialogInfo("0101010003")
                .call(context,callback);
    }
}
