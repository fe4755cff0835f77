/*
 * Fetches charging-history data from the server through an EnergyHttp proxy of HomePileApi, and
 * delivers the results to HomeEnergyCallback objects. Unlike the pile models here, it extends
 * BaseModelImpl directly and declares no fields.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.BaseListBean;
import com.evrilin.chargehomeclient.bean.request.HomeChargeHistoryDetailRequest;
import com.evrilin.chargehomeclient.bean.request.HomeChargeHistoryTotalRequest;
import com.evrilin.chargehomeclient.bean.response.HomeChargeHistoryDetailResponse;
import com.evrilin.chargehomeclient.bean.response.HomeChargeHistoryTotalResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeChargeHistoryContract;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.normelio.basework.model.BaseModelImpl;

import java.util.List;

public class HomeChargeHistoryModel extends BaseModelImpl implements HomeChargeHistoryContract.Model {
    @Override
    public void requestHistoryTotalData(HomeChargeHistoryTotalRequest request, HomeEnergyCallback<List<HomeChargeHistoryTotalResponse>> callback) {
        // The total-data endpoint answers with a list of HomeChargeHistoryTotalResponse entries
        // for the given request.
        EnergyHttp.provide(HomePileApi.class).requestHistoryTotalData(request).call(callback);
    }

    /**
     * Takes a BaseListBean that wraps detail requests. Its callback expects a single
     * HomeChargeHistoryDetailResponse rather than a list.
     */
    @Override
    public void requestHistoryDetailData(BaseListBean<HomeChargeHistoryDetailRequest> requestList, HomeEnergyCallback<HomeChargeHistoryDetailResponse> callback) {
        EnergyHttp.provide(HomePileApi.class).requestHistoryTotalData(requestList).call(callback);
    }
}
