/*
 * Manages the cards bound to a pile through the server. Each method gets a HomePileApi proxy from
 * EnergyHttp, calls the matching endpoint, and passes the caller's HomeEnergyCallback to call().
 * Results therefore arrive asynchronously through that callback, not as return values. The class
 * declares no fields, and its methods are independent one-line pass-throughs.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.request.HomeCardListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomeCardBindAndUnbindResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardChangeModeResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardSwipeHistoryResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardSyncListResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeCardHttpContract;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.library.energyhttp.EnergyHttp;

import java.util.List;

public class HomeCardHttpModel extends HomeBasePileModel implements HomeCardHttpContract.Model {
    @Override
    public void requestHttpCardListInfo(String pileId, HomeEnergyCallback<List<HomeCardListInfoResponse>> callback) {
        EnergyHttp.provide(HomePileApi.class).requestHttpCardListInfo(pileId).call(callback);
    }

    @Override
    public void requestHttpCardSwipeHistoryInfo(String cardId, HomeEnergyCallback<List<HomeCardSwipeHistoryResponse>> callback) {
        EnergyHttp.provide(HomePileApi.class).requestHttpCardSwipeHistoryInfo(cardId).call(callback);
    }

    @Override
    public void requestHttpCardChangeMode(String cardId, int type, HomeEnergyCallback<HomeCardChangeModeResponse> callback) {
        EnergyHttp.provide(HomePileApi.class).requestHttpCardChangeMode(cardId, type).call(callback);
    }

    @Override
    public void requestHttpCardBindAndUnbind(int type, String cardId, String pileId, HomeEnergyCallback<List<HomeCardBindAndUnbindResponse>> callback) {
        // The method's parameters come in the order type, cardId, pileId, but the API receives
        // cardId, type, pileId. Keep this mapping in mind when changing either signature.
        EnergyHttp.provide(HomePileApi.class).requestHttpCardBindAndUnbind(cardId, type, pileId).call(callback);
    }

    @Override
    public void requestHttpCardDeleteByManual(String cardId, String pileId, HomeEnergyCallback<String> callback) {
        // This API takes pileId before cardId, the reverse of this method's parameters. Its
        // callback is typed String rather than a response bean.
        EnergyHttp.provide(HomePileApi.class).requestHttpCardDeleteByManual(pileId, cardId)
                .sourceOnly()
                .call(callback);
    }

    @Override
    public void requestHttpSyncCardList(HomeCardListSyncRequest request, HomeEnergyCallback<List<HomeCardSyncListResponse>> callback) {
        // The whole sync request is handed on unchanged, and the reply is a list of per-card sync
        // results.
        EnergyHttp.provide(HomePileApi.class).requestHttpSyncCardList(request).call(callback);
    }
}
