package com.evrilin.chargemap.contract;

import com.evrilin.chargemap.bean.response.ChargePileResponse;
import com.evrilin.module.http.config.EnergyCallback;
import java.util.List;

/**
 * The contract of the ChargeHttp screen: what its view shows, its presenter asks and its model fetches.
 */
public interface ChargeHttpContract {

    interface IPresenter {

        void getChargePileData(String deviceId);
    }

    interface Model {

        void requestChargePile(String pileNo, EnergyCallback<List<ChargePileResponse>> callback);
    }
}
