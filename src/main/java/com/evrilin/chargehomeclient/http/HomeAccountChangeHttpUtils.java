/*
 * Runs the account-change flow's network calls and hands each result to a listener the caller
 * registered. Each request method passes its arguments to the shared HomeAccountChangeHttpModel
 * along with an anonymous callback. On success the raw JSON string is parsed into a
 * HomeNormalResult; on failure the listener receives null, which is the only failure signal it
 * gets. Listeners are read when the response arrives, not when the request starts, so setting or
 * clearing one in between decides who is told. Callers register listeners before requesting and
 * call clearCallback when done, so late results reach no one.
 */
package com.evrilin.chargehomeclient.http;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeChangeAccountRequest;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeAccountChangeHttpContract;
import com.evrilin.chargehomeclient.model.HomeAccountChangeHttpModel;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.utils.JsonUtils;

/**
 * 功能描述 : 渲染层的 HttpUtils 执行业务和回调
 */

public class HomeAccountChangeHttpUtils implements HomeAccountChangeHttpContract.IPresenter {
    /**
     * There is one listener slot per operation, and each holds at most one listener; calling a
     * setter again replaces the earlier listener.
     */
    private AccountSendCode2OldImpl accountSendCode2OldImpl;
    private AccountSendCode2NewImpl accountSendCode2NewImpl;
    private AccountVerifyCodeImpl accountVerifyCodeImpl;
    private AccountChangeOwnerImpl accountChangeOwnerImpl;

    /**
     * A single model instance serves all four requests made through this object.
     */
    private HomeAccountChangeHttpModel changeModel = new HomeAccountChangeHttpModel();

    public void setAccountSendCode2OldImpl(AccountSendCode2OldImpl accountSendCode2OldImpl) {
        this.accountSendCode2OldImpl = accountSendCode2OldImpl;
    }

    public void setAccountSendCode2NewImpl(AccountSendCode2NewImpl accountSendCode2NewImpl) {
        this.accountSendCode2NewImpl = accountSendCode2NewImpl;
    }

    public void setAccountVerifyCodeImpl(AccountVerifyCodeImpl accountVerifyCodeImpl) {
        this.accountVerifyCodeImpl = accountVerifyCodeImpl;
    }

    public void setAccountChangeOwnerImpl(AccountChangeOwnerImpl accountChangeOwnerImpl) {
        this.accountChangeOwnerImpl = accountChangeOwnerImpl;
    }

    /**
     * Nulls every listener, so the null checks drop responses still in flight instead of
     * delivering them; this method does not cancel the requests themselves.
     */
    public void clearCallback() {
        accountSendCode2OldImpl = null;
        accountSendCode2NewImpl = null;
        accountVerifyCodeImpl = null;
        accountChangeOwnerImpl = null;
    }

    /**
     * Each listener interface receives either the parsed result or null when the request failed.
     */
    public interface AccountSendCode2OldImpl {
        void onReceiveOldCode(HomeNormalResult homeNormalResult);
    }

    public interface AccountSendCode2NewImpl {
        void onReceiveNewCode(HomeNormalResult homeNormalResult);
    }

    public interface AccountVerifyCodeImpl {
        void onVerifyCode(HomeNormalResult actionResult);
    }

    public interface AccountChangeOwnerImpl {
        void onChangeOwner(HomeNormalResult actionResult);
    }

    @Override
    public void changePileOwnerAccount(HomeChangeAccountRequest request) {
        // The listener is null-checked inside the callback, so the JSON is not parsed at all when
        // nobody is listening.
        changeModel.requestPileOwnerAccount(request, new HomeEnergyCallback<String>() {
            @Override
            public void onSuccessful(String entity) {
                if (accountChangeOwnerImpl != null) {
                    HomeNormalResult result = JsonUtils.fromJsonString(entity, HomeNormalResult.class);
                    accountChangeOwnerImpl.onChangeOwner(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (accountChangeOwnerImpl != null) {
                    // Null is passed on instead of the EnergyFailure, so the failure detail never
                    // reaches the listener.
                    accountChangeOwnerImpl.onChangeOwner(null);
                }
            }
        });
    }

    @Override
    public void sendCode2OldAccount(String oldAccount) {
        // The same fixed "2" argument is also sent by sendCode2NewAccount and goes through to the
        // model unchanged.
        changeModel.requestSendCode2OldAccount(oldAccount, "2", new HomeEnergyCallback<String>() {
            @Override
            public void onSuccessful(String entity) {
                if (accountSendCode2OldImpl != null) {
                    HomeNormalResult result = JsonUtils.fromJsonString(entity, HomeNormalResult.class);
                    accountSendCode2OldImpl.onReceiveOldCode(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (accountSendCode2OldImpl != null) {
                    accountSendCode2OldImpl.onReceiveOldCode(null);
                }
            }
        });
    }

    @Override
    public void sendCode2NewAccount(String account, String newAccount) {
        // Takes the current account alongside the new one, and forwards both unchanged with the
        // fixed "2".
        changeModel.requestSendCode2NewAccount(account, newAccount, "2", new HomeEnergyCallback<String>() {
            @Override
            public void onSuccessful(String entity) {
                if (accountSendCode2NewImpl != null) {
                    HomeNormalResult result = JsonUtils.fromJsonString(entity, HomeNormalResult.class);
                    accountSendCode2NewImpl.onReceiveNewCode(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (accountSendCode2NewImpl != null) {
                    accountSendCode2NewImpl.onReceiveNewCode(null);
                }
            }
        });
    }

    @Override
    public void verifyCode(String account, String verifyCode) {
        // Unlike the two send-code calls, this request carries no fixed extra argument, only the
        // account and the code the user entered.
        changeModel.requestVerifyCode(account, verifyCode, new HomeEnergyCallback<String>() {
            @Override
            public void onSuccessful(String entity) {
                if (accountVerifyCodeImpl != null) {
                    HomeNormalResult actionResult = JsonUtils.fromJsonString(entity, HomeNormalResult.class);
                    accountVerifyCodeImpl.onVerifyCode(actionResult);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (accountVerifyCodeImpl != null) {
                    accountVerifyCodeImpl.onVerifyCode(null);
                }
            }
        });
    }

}
