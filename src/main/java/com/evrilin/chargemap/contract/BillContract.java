/*
 * Declares the billing flow's presenter and model; no view interface is declared here. Each of the
 * seven presenter calls has a model request with a matching name and argument. The first two model
 * requests answer through EnergyCallback and the other five through RequestCallback, so an
 * implementation has to handle both callback styles.
 */
package com.evrilin.chargemap.contract;

import com.evrilin.chargemap.bean.request.BillConsumerListRequest;
import com.evrilin.chargemap.bean.request.BillHistoryListRequest;
import com.evrilin.chargemap.bean.response.BillConsumerListResponse;
import com.evrilin.chargemap.bean.response.BillHistoryDetailResponse;
import com.evrilin.chargemap.bean.response.BillHistoryListResponse;
import com.evrilin.chargemap.bean.response.BillInfoResponse;
import com.evrilin.chargemap.bean.response.CanChargeResponse;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.bean.RequestCallback;

/**
 * The contract of the Bill screen: what its view shows, its presenter asks and its model fetches.
 */
public interface BillContract {

    interface IPresenter {

        void getCanBillResult();

        void getBillConsumerData(BillConsumerListRequest request);

        void getBillInfo();

        /**
         * Takes a BillInfoResponse, the same type requestBillInfoData returns, so bill info that
         * was fetched can be edited and sent back.
         */
        void billSave(BillInfoResponse request);

        void getBillHistory(BillHistoryListRequest request);

        /**
         * Identifies a bill by an int id; cancelBill and the matching model requests take the same
         * int.
         */
        void getBillHistoryDetail(int id);

        void cancelBill(int id);
    }

    interface Model {

        void requestCanBillResult(EnergyCallback<CanChargeResponse> callback);

        void requestBillConsumerData(BillConsumerListRequest request, EnergyCallback<BillConsumerListResponse> callback);

        void requestBillHistoryData(BillHistoryListRequest request, RequestCallback<BillHistoryListResponse> callback);

        void requestBillInfoData(RequestCallback<BillInfoResponse> callback);

        void requestBillHistoryDetailData(int id, RequestCallback<BillHistoryDetailResponse> callback);

        /**
         * Answers with a plain String rather than a typed reply.
         */
        void requestBillSaveData(BillInfoResponse info, RequestCallback<String> callback);

        void requestBillCancel(int id, RequestCallback<String> callback);
    }
}
