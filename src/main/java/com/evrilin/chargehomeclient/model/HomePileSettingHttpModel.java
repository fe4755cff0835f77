/*
 * Fetches and deletes a pile's record on the server. Each call goes through a HomePileApi proxy
 * built by EnergyHttp, whose call() passes the result to the given callback.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomePileSettingHttpContract;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.library.energyhttp.EnergyHttp;

public class HomePileSettingHttpModel extends HomeBasePileControlModel implements HomePileSettingHttpContract.Model {
    @Override
    public void requestPileInfo(String pileId, HomeEnergyCallback<HomePileInfoResponse> callback) {
        EnergyHttp.provide(HomePileApi.class).requestPileInfo(pileId).call(callback);
    }

    @Override
    public void requestDeletePileInfo(String pileId, HomeEnergyCallback<String> callback) {
        // The reply to the delete request is typed as a plain String rather than a response bean.
        EnergyHttp.provide(HomePileApi.class).requestDeletePileInfo(pileId).sourceOnly().call(callback);
    }
}
