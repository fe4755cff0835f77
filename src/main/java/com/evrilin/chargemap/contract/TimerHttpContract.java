package com.evrilin.chargemap.contract;

import android.content.Context;
import com.evrilin.chargemap.bean.response.ChargeStateResponse;
import com.evrilin.chargemap.bean.response.PayFreezeBean;
import com.evrilin.module.http.config.EnergyCallback;

/**
 * The contract of the TimerHttp screen: what its view shows, its presenter asks and its model fetches.
 */
public interface TimerHttpContract {

    interface IPresenter {

        void queryChargeState(String orderId);

        void getPayFreezeStatus(Context context, String orderDetailId);
    }

    interface Model {

        void requestQueryChargeState(Context context, String orderNo, EnergyCallback<ChargeStateResponse> callback);

        void requestPayFreezeStatus(Context context, String orderNo, EnergyCallback<PayFreezeBean> callback);
    }
}
