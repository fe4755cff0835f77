/*
 * Network calls for confirming and starting a charge: checking whether the user may charge,
 * loading the confirmation details, starting the charge, the prepaid step, a score action tied to
 * an order and the page banners. Each method builds the ChargeMapApi proxy through EnergyHttp and
 * forwards the caller's callback. Methods that receive a Context pass it into call as well;
 * requestStartCharge and requestPrepaidPreSuccess do not take one.
 */
package com.evrilin.chargemap.model;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.request.ChargeConfirmRequest;
import com.evrilin.chargemap.bean.request.PrepaidPreRequest;
import com.evrilin.chargemap.bean.request.StartChargeRequest;
import com.evrilin.chargemap.bean.response.BannerInfoResponse;
import com.evrilin.chargemap.bean.response.CanChargeResponse;
import com.evrilin.chargemap.bean.response.ChargeConfirmResponse;
import com.evrilin.chargemap.bean.response.PrepaidPreResponse;
import com.evrilin.chargemap.bean.response.StartChargeResponse;
import com.evrilin.chargemap.contract.ConfirmContract;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.model.BaseModelImpl;

import java.util.List;

public class ConfirmModel extends BaseModelImpl implements ConfirmContract.Model {

    public void requestQueryCanCharge(Context context, EnergyCallback<CanChargeResponse> callback) {
        // The same getCanScanCharge endpoint backs HomeMapModel.requestQueryCanCharge.
        EnergyHttp.provide(ChargeMapApi.class).getCanScanCharge().call(context, callback);
    }

    public void requestChargeConfirmInfo(Context context, ChargeConfirmRequest request, EnergyCallback<ChargeConfirmResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class).getChargeConfirmInfo(request).call(context, callback);
    }

    public void requestOpenZeekrScore(Context context, String orderPriKey, EnergyCallback<String> callback) {
        // The order key is the only argument sent.
        EnergyHttp.provide(ChargeMapApi.class).openZeekrScore(orderPriKey).call(context, callback);
    }



    @Override
    public void requestStartCharge(StartChargeRequest request, EnergyCallback<StartChargeResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class).requestStartCharge(request).call(callback);
    }

    @Override
    public void requestPrepaidPreSuccess(PrepaidPreRequest request, EnergyCallback<PrepaidPreResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class).requestPrepaidPreSuccess(request).call(callback);
    }

    @Override
    public void requestBanner(EnergyCallback<List<BannerInfoResponse>> callback, Context context) {
        // The banner code is fixed here, so callers cannot choose it; this method also takes the
        // callback before the Context, the reverse of the other methods in this class.
        EnergyHttp.provide(ChargeMapApi.class).getBannerInfo("0101020002").call(context, callback);
    }
}
