package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.request.HomeChangeAccountRequest;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;

public interface HomeAccountChangeHttpContract {
    interface IModel {
        void requestPileOwnerAccount(HomeChangeAccountRequest request, HomeEnergyCallback<String> callback);

        void requestSendCode2OldAccount(String pileId, String account, HomeEnergyCallback<String> callback);

        void requestSendCode2NewAccount(String pileId, String account, String phoneNumber, HomeEnergyCallback<String> callback);

        void requestVerifyCode(String account, String code, HomeEnergyCallback<String> callback);
    }

    interface IPresenter {
        void changePileOwnerAccount(HomeChangeAccountRequest request);

        void sendCode2OldAccount(String oldAccount);

        void sendCode2NewAccount(String account, String newAccount);

        void verifyCode(String account, String verifyCode);
    }
}
