/*
 * Looks up the connectors of one charging pile by its code through ChargeMapApi and delivers them
 * to the caller's callback as a ChargePileResponse.
 */
package com.evrilin.chargemap.model;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.response.ChargePileResponse;
import com.evrilin.chargemap.contract.CaptureContract;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.model.BaseModelImpl;

public class CaptureModel extends BaseModelImpl implements CaptureContract.Model {

    public void requestChargeQr(Context context, String pileCode, EnergyCallback<ChargePileResponse> callback) {
       // The pile code is passed through unchanged, and the Context goes into call with the
       // callback.
       EnergyHttp.provide(ChargeMapApi.class).getPileConnectorList(pileCode).call(context, callback);
    }


}
