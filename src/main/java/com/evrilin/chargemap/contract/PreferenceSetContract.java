/*
 * Declares the presenter, model and view for reading, saving and resetting a user's preference
 * settings. Each presenter call has one model request, and each request answers the view through
 * its own callback.
 */
package com.evrilin.chargemap.contract;

import android.content.Context;
import com.evrilin.chargemap.bean.request.PreferenceSetRequest;
import com.evrilin.chargemap.bean.response.PreferenceSetResponse;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.listener.IBaseView;
import java.util.List;

/**
 * The contract of the PreferenceSet screen: what its view shows, its presenter asks and its model fetches.
 */
public interface PreferenceSetContract {

    interface IPresenter {

        void getPreferenceSet(Context context);

        void savePreferenceSet(PreferenceSetRequest obj, Context context);

        /**
         * A reset answers with the full list of settings, like a get, so the view can redraw
         * without fetching again.
         */
        void resetPreference(Context context);
    }

    interface Model {

        /**
         * Answers with a plain Object, and the view's onSaveSuccess takes nothing from it.
         */
        void requestSavePreferenceSet(PreferenceSetRequest request, EnergyCallback<Object> callback, Context context);

        void requestGetPreferenceSet(EnergyCallback<List<PreferenceSetResponse>> callback, Context context);

        void requestResetPreferenceSet(EnergyCallback<List<PreferenceSetResponse>> callback, Context context);
    }

    interface View extends IBaseView {

        void onSaveSuccess();

        void onGetSuccess(List<PreferenceSetResponse> list);

        void resetPreferenceSuccess(List<PreferenceSetResponse> list);
    }
}
