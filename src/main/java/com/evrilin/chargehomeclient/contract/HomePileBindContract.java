package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeAddPileRequest;
import com.normelio.basework.listener.ILoadView;

public interface HomePileBindContract {
    interface View extends ILoadView {
        void onAddPileSuccess(HomeNormalResult result);

        void onAddPileFailed();
    }

    interface IPresenter {
        void getAddPileData(HomeAddPileRequest request);
    }
}
