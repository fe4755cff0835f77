package com.evrilin.chargemap.model;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.request.OrderDetailRequest;
import com.evrilin.chargemap.bean.response.ActivityDialogInfoResponse;
import com.evrilin.chargemap.bean.response.OrderPaySuccessResponse;
import com.evrilin.chargemap.model.base.BaseCanCommentModel;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;

/**
 * Model of the pay-success screen: the paid order, the activity popup after paying and whether
 * the user may comment (from BaseCanCommentModel).
 */
public class PaySuccessModel extends BaseCanCommentModel {

    public void getOrderPaySuccess(Context context, OrderDetailRequest request, EnergyCallback<OrderPaySuccessResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class)
                .getOrderPaySuccess(request)
                .call(context, callback);
    }

    /**
     * The popup of the order's CMS resource, the one the order detail screen asks for too.
     */
    public void requestActivityInfo(EnergyCallback<ActivityDialogInfoResponse> callback, Context context) {
        EnergyHttp.provide(ChargeMapApi.class)
                .getActivityDialogInfo("0101010003")
                .call(context, callback);
    }
}
