/*
 * Fetches the charge piles for one pile number and returns them as a list to the caller's
 * callback.
 */
package com.evrilin.chargemap.model;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.response.ChargePileResponse;
import com.evrilin.chargemap.contract.ChargeHttpContract;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.model.BaseModelImpl;

import java.util.HashMap;
import java.util.List;

public class ChargeHttpModel extends BaseModelImpl implements ChargeHttpContract.Model {

    @Override
    public void requestChargePile(String pileNo, EnergyCallback<List<ChargePileResponse>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // The number travels in a map under the key "pileNo"; a null pileNo is stored as a null
        // value, since HashMap allows it.
        map.put("pileNo", pileNo);
        EnergyHttp.provide(ChargeMapApi.class).requestChargePile(map).call(callback);
    }

}
