package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.response.HomeCardBindAndUnbindResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardSwipeHistoryResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import java.util.List;

public interface HomeCardBleContract {
    interface Model {
        void requestBleCardListInfo(String pileId, HomeEnergyCallback<List<HomeCardListInfoResponse>> callback);

        void requestBleCardHistoryInfo(String pileId, HomeEnergyCallback<List<HomeCardSwipeHistoryResponse>> callback);

        void requestBleCardChangeMode(String pileId, int type, HomeEnergyCallback<List<HomeCardBindAndUnbindResponse>> callback);

        void requestBleCardDeleteByManual(String pileId, String cardCode, HomeEnergyCallback<HomeNormalResult> callback);
    }

    interface IPresenter {
        void queryBleCardListInfo(String mac);

        void queryBleCardHistoryInfo(String mac);

        void queryBleCardChangeMode(String mac, int type);

        void queryBleCardDeleteByManual(String mac, String cardNumber);
    }
}
