/*
 * Declares the presenter, model and view for starting a charge, checking a prepaid payment first
 * and loading banners. Each presenter call has one model request, and the view has callbacks for
 * those results.
 */
package com.evrilin.chargemap.contract;

import android.content.Context;
import com.evrilin.chargemap.bean.request.PrepaidPreRequest;
import com.evrilin.chargemap.bean.request.StartChargeRequest;
import com.evrilin.chargemap.bean.response.BannerInfoResponse;
import com.evrilin.chargemap.bean.response.PrepaidPreResponse;
import com.evrilin.chargemap.bean.response.StartChargeResponse;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.listener.IBaseView;
import java.util.List;

/**
 * The contract of the Confirm screen: what its view shows, its presenter asks and its model fetches.
 */
public interface ConfirmContract {

    interface IPresenter {

        void startCharge(StartChargeRequest chargeRequest);

        void getPrepaidPreSuccess(PrepaidPreRequest prepaidPreRequest);

        void requestBanner(Context context);
    }

    interface Model {

        void requestStartCharge(StartChargeRequest request, EnergyCallback<StartChargeResponse> callback);

        void requestPrepaidPreSuccess(PrepaidPreRequest request, EnergyCallback<PrepaidPreResponse> callback);

        /**
         * Takes the callback before the Context, the reverse of the presenter's single Context
         * argument followed by nothing.
         */
        void requestBanner(EnergyCallback<List<BannerInfoResponse>> callback, Context context);
    }

    interface View extends IBaseView {

        /**
         * One callback carries both outcomes, a response or an error message, so the view has to
         * check which one it received.
         */
        void onStartCharge(StartChargeResponse response, String errorMsg);

        /**
         * Unlike starting a charge, the prepaid check reports success and failure through two
         * separate callbacks.
         */
        void onPrepaidPreSuccess(PrepaidPreResponse response);

        void onPrepaidPreFail(String errorMsg);

        void onBannerSuccess(List<BannerInfoResponse> bannerInfoList);
    }
}
