/*
 * Declares the View, Model and IPresenter roles for adding a pile and loading the pile list; the
 * View gets a HomeNormalResult or a no-argument failure for an add, and a list of
 * HomePileInfoResponse for the load.
 */
package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeAddPileRequest;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.normelio.basework.listener.ILoadView;

import java.util.List;

public interface HomePileSettingContract {
    interface View extends ILoadView {
        void onAddPileSuccess(HomeNormalResult normalResult);

        void onAddPileFailed();

        void onPileSuccess(List<HomePileInfoResponse> pileInfoResponses);
    }

    interface Model {
    }

    interface IPresenter {

        void getAddPileData(HomeAddPileRequest addPileRequest);

        void getPileData();
    }
}
