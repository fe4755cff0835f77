package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.normelio.basework.listener.ILoadView;
import java.util.List;

public interface HomeCardContract {
    interface View extends ILoadView {
        void onCardListData(List<HomeCardListInfoResponse> cardList);

        void onBleCardListData(List<HomeCardListInfoResponse> cardList);
    }

    interface Model {
        void requestHttpCardListInfo(String pileId, HomeEnergyCallback<List<HomeCardListInfoResponse>> callback);

        void requestBleCardListInfo(String pileId, HomeEnergyCallback<List<HomeCardListInfoResponse>> callback);
    }

    interface IPresenter {
        void queryCardListInfo(String onceNo);

        void queryBleCardListInfo(String onceNo);
    }
}
