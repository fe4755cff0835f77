package com.evrilin.chargemap.model;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.request.BaseListRequest;
import com.evrilin.chargemap.bean.request.TerminalInfoRequest;
import com.evrilin.chargemap.bean.response.TerminalInfoResponse;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.model.BaseModelImpl;

/**
 * Model of a station's connectors: one page of them with their status.
 */
public class TerminalInfoModel extends BaseModelImpl {

    public void requestTerminalInfo(Context context, BaseListRequest<TerminalInfoRequest> request, EnergyCallback<TerminalInfoResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class)
                .getTerminalInfo(request)
                .call(context, callback);
    }
}
