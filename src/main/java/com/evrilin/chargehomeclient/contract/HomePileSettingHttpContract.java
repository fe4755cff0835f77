package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;

public interface HomePileSettingHttpContract {
    interface Model {
        void requestPileInfo(String pileId, HomeEnergyCallback<HomePileInfoResponse> callback);

        void requestDeletePileInfo(String pileId, HomeEnergyCallback<String> callback);
    }

    interface IPresenter {
        void getPileInfo(String homePileId);

        void setPileControl(HomePileControlRequest request);

        void delPileInfo(String homePileId);
    }
}
