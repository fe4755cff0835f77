package com.evrilin.chargemap.contract.base;

import com.evrilin.chargemap.bean.request.CanCommentRequest;
import com.evrilin.module.http.config.EnergyCallback;

/**
 * The contract of the BaseCanComment screen: what its view shows, its presenter asks and its model fetches.
 */
public interface BaseCanCommentContract {

    interface Model {

        void requestCanCommentRequest(CanCommentRequest request, EnergyCallback<Boolean> callback);
    }
}
