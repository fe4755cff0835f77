package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.request.HomeAddPileRequest;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.normelio.basework.model.BaseModelImpl;

import java.util.List;

/**
 * The pile list and pile binding calls that most models share.
 */
public class HomeBasePileModel extends BaseModelImpl {

    public void requestHttpPileData(HomeEnergyCallback<List<HomePileInfoResponse>> callback) {
        EnergyHttp.provide(HomePileApi.class).getPileData().call(callback);
    }

    public void requestHttpAddPileData(HomeAddPileRequest request, HomeEnergyCallback<String> callback) {
        EnergyHttp.provide(HomePileApi.class).requestHttpAddPileData(request).sourceOnly().call(callback);
    }
}
