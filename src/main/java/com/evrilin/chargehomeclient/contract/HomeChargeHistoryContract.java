package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.BaseListBean;
import com.evrilin.chargehomeclient.bean.request.HomeChargeHistoryDetailRequest;
import com.evrilin.chargehomeclient.bean.request.HomeChargeHistoryTotalRequest;
import com.evrilin.chargehomeclient.bean.response.HomeChargeHistoryDetailResponse;
import com.evrilin.chargehomeclient.bean.response.HomeChargeHistoryTotalResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.normelio.basework.listener.ILoadView;
import java.util.List;

public interface HomeChargeHistoryContract {
    interface View extends ILoadView {
        void onHistoryTotal(List<HomeChargeHistoryTotalResponse> list);

        void onHistoryDetail(HomeChargeHistoryDetailResponse homeChargeHistoryDetailResponse);
    }

    interface Model {
        void requestHistoryTotalData(HomeChargeHistoryTotalRequest request, HomeEnergyCallback<List<HomeChargeHistoryTotalResponse>> callback);

        void requestHistoryDetailData(BaseListBean<HomeChargeHistoryDetailRequest> requestList, HomeEnergyCallback<HomeChargeHistoryDetailResponse> callback);
    }

    interface IPresenter {
        void getHistoryTotalData(HomeChargeHistoryTotalRequest request);

        void getHistoryDetailData(BaseListBean<HomeChargeHistoryDetailRequest> request);
    }
}
