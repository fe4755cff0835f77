package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.library.energyhttp.EnergyHttp;

/**
 * Adds the pile control call (commands over HTTP) to the shared pile calls.
 */
public class HomeBasePileControlModel extends HomeBasePileModel {

    public void requestPileControlData(HomePileControlRequest request, HomeEnergyCallback<String> callback) {
        EnergyHttp.provide(HomePileApi.class).requestPileControlData(request).sourceOnly().call(callback);
    }
}
