/*
 * Asks the charge-map API whether a comment is allowed, passing the request through unchanged and
 * handing the Boolean result straight to the caller's callback.
 */
package com.evrilin.chargemap.model.base;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.request.CanCommentRequest;
import com.evrilin.chargemap.contract.base.BaseCanCommentContract;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.model.BaseModelImpl;

public class BaseCanCommentModel extends BaseModelImpl implements BaseCanCommentContract.Model {

    @Override
    public void requestCanCommentRequest(CanCommentRequest request, EnergyCallback<Boolean> callback) {
        // Unlike the station calls in the subclass, this call is made without a Context.
        EnergyHttp.provide(ChargeMapApi.class)
                .requestCanCommentRequest(request).call(callback);
    }
}
