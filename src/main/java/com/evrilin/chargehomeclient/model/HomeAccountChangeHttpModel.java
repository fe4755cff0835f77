/*
 * Sends the HTTP requests used to change a pile's owner account: fetching the owner account,
 * sending a code to the old account, sending a code to the new account with its phone number, and
 * verifying a code. Each builds its call from HomePileApi, adds sourceOnly and hands the result to
 * the caller's String callback, so the order of the steps is left to the caller.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.request.HomeChangeAccountRequest;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeAccountChangeHttpContract;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.library.energyhttp.EnergyHttp;

public class HomeAccountChangeHttpModel extends HomeBasePileModel implements HomeAccountChangeHttpContract.IModel {

    @Override
    public void requestPileOwnerAccount(HomeChangeAccountRequest request, HomeEnergyCallback<String> callback) {
        EnergyHttp.provide(HomePileApi.class)
                .requestPileOwnerAccount(request)
                .sourceOnly()
                .call(callback);
    }

    @Override
    public void requestSendCode2OldAccount(String pileId, String account, HomeEnergyCallback<String> callback) {
        EnergyHttp.provide(HomePileApi.class)
                .requestSendCode2OldAccount(pileId, account)
                .sourceOnly()
                .call(callback);
    }

    @Override
    public void requestSendCode2NewAccount(String pileId, String account, String phoneNumber, HomeEnergyCallback<String> callback) {
        // Unlike the old-account request, this one also carries the phone number for the new
        // account.
        EnergyHttp.provide(HomePileApi.class)
                .requestSendCode2NewAccount(pileId, account, phoneNumber)
                .sourceOnly()
                .call(callback);
    }

    @Override
    public void requestVerifyCode(String account, String code, HomeEnergyCallback<String> callback) {
        EnergyHttp.provide(HomePileApi.class)
                .requestVerifyCode(account, code)
                .sourceOnly()
                .call(callback);
    }
}
