/*
 * Queries a pile's charging state over HTTP, adding this one endpoint to what
 * HomeBasePileControlModel provides. The result is delivered asynchronously to the supplied
 * callback.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.response.HomeChargeStateResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeChargeHttpContract;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.library.energyhttp.EnergyHttp;

/**
 * @describe http 充电model层
 */
public class HomeChargeHttpModel extends HomeBasePileControlModel implements HomeChargeHttpContract.Model {
    @Override
    public void requestQueryChargeState(String pileId, HomeEnergyCallback<HomeChargeStateResponse> callback) {
        EnergyHttp.provide(HomePileApi.class).requestQueryChargeState(pileId).call(callback);
    }

}
