/*
 * Loads the feedback tag choices for a given type and submits a feedback form. It extends
 * BaseModelImpl without implementing a contract interface, so callers use this class directly.
 */
package com.evrilin.chargemap.model;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.FeedbackTagListBean;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.model.BaseModelImpl;

import java.util.HashMap;

public class FeedbackModel extends BaseModelImpl {

    public void getFeedbackTagList(Context context, String type, EnergyCallback<FeedbackTagListBean> callback) {
        EnergyHttp.provide(ChargeMapApi.class).getFeedbackTagList(type).call(context, callback);
    }

    public void commitFeedback(Context context, HashMap<String, Object> map, EnergyCallback<Object> callback) {
        // The caller builds the whole form as a map, and it is sent as given.
        EnergyHttp.provide(ChargeMapApi.class).commitFeedback(map).call(context, callback);
    }

}
