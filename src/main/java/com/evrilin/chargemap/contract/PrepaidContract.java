package com.evrilin.chargemap.contract;

import android.content.Context;
import com.evrilin.chargemap.bean.response.PrepaidInfoResponse;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.listener.IBaseView;

/**
 * The contract of the Prepaid screen: what its view shows, its presenter asks and its model fetches.
 */
public interface PrepaidContract {

    interface IPresenter {

        void getPrepaidInfo(Context context);
    }

    interface Model {

        void requestPrepaid(Context context, EnergyCallback<PrepaidInfoResponse> callback);
    }

    interface View extends IBaseView {

        void onPrepaidSuccess(PrepaidInfoResponse response);
    }
}
