/*
 * Serves the billing contract's requests. requestCanBillResult and requestBillConsumerData build
 * the ChargeMapApi proxy through EnergyHttp and hand the caller's callback straight to the
 * matching call. The history, info, detail, save and cancel methods are declared with the base
 * framework's RequestCallback rather than EnergyCallback.
 */
package com.evrilin.chargemap.model;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.request.BillConsumerListRequest;
import com.evrilin.chargemap.bean.request.BillHistoryListRequest;
import com.evrilin.chargemap.bean.response.BillConsumerListResponse;
import com.evrilin.chargemap.bean.response.BillHistoryDetailResponse;
import com.evrilin.chargemap.bean.response.BillHistoryListResponse;
import com.evrilin.chargemap.bean.response.BillInfoResponse;
import com.evrilin.chargemap.bean.response.CanChargeResponse;
import com.evrilin.chargemap.contract.BillContract;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.bean.RequestCallback;
import com.normelio.basework.model.BaseModelImpl;

public class BillModel extends BaseModelImpl implements BillContract.Model {

    @Override
    public void requestCanBillResult(EnergyCallback<CanChargeResponse> callback) {
        // No request body is sent; the eligibility answer arrives in the callback as a
        // CanChargeResponse.
        EnergyHttp.provide(ChargeMapApi.class).requestCanBillResult().call(callback);
    }

    @Override
    public void requestBillConsumerData(BillConsumerListRequest request, EnergyCallback<BillConsumerListResponse> callback) {
        // The request bean is sent unchanged, so the caller fills every field it needs before
        // calling.
        EnergyHttp.provide(ChargeMapApi.class).requestBillConsumerData(request).call(callback);
    }

    @Override
    public void requestBillHistoryData(BillHistoryListRequest request, RequestCallback<BillHistoryListResponse> callback) {

    }

    @Override
    public void requestBillInfoData(RequestCallback<BillInfoResponse> callback) {

    }

    @Override
    public void requestBillHistoryDetailData(int id, RequestCallback<BillHistoryDetailResponse> callback) {

    }

    @Override
    public void requestBillSaveData(BillInfoResponse info, RequestCallback<String> callback) {

    }

    @Override
    public void requestBillCancel(int id, RequestCallback<String> callback) {

    }
}
