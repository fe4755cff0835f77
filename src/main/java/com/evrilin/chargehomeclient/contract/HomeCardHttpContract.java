package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.request.HomeCardListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomeCardBindAndUnbindResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardChangeModeResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardSwipeHistoryResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardSyncListResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import java.util.List;

public interface HomeCardHttpContract {
    interface Model {
        void requestHttpCardListInfo(String pileId, HomeEnergyCallback<List<HomeCardListInfoResponse>> callback);

        void requestHttpCardSwipeHistoryInfo(String cardId, HomeEnergyCallback<List<HomeCardSwipeHistoryResponse>> callback);

        void requestHttpCardChangeMode(String cardId, int type, HomeEnergyCallback<HomeCardChangeModeResponse> callback);

        void requestHttpCardBindAndUnbind(int type, String cardId, String pileId, HomeEnergyCallback<List<HomeCardBindAndUnbindResponse>> callback);

        void requestHttpCardDeleteByManual(String cardId, String pileId, HomeEnergyCallback<String> callback);

        void requestHttpSyncCardList(HomeCardListSyncRequest request, HomeEnergyCallback<List<HomeCardSyncListResponse>> callback);
    }

    interface IPresenter {
        void queryCardListInfo(String device);

        void queryCardSwipeHistory(String device);

        void changeCardMode(String pileId, int mode);

        void queryCardOperate(int action, String pileId, String cardId);

        void delCardByManual(String pileId, String cardId);

        void syncCardList(HomeCardListSyncRequest request);
    }
}
