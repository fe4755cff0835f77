/*
 * Step chained after an authorization call that forces a fresh login whatever the result. It
 * broadcasts the relogin action with a LOGOUT type, clears the stored session, then passes the
 * result on unchanged.
 */
package com.jallatec.open.unify.iov;

import com.jallatec.open.http.base.BroadcastAction;
import com.jallatec.open.http.enums.LogoutType;
import com.jallatec.open.http.response.AuthorizationResult;
import com.jallatec.open.http.response.BaseResult;
import com.jallatec.open.http.utils.SessionUtils;
import com.jallatec.open.http.utils.SystemUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 重置当前登录
 */
class ReloginAuthorizationFunction implements Function<BaseResult<AuthorizationResult>, ObservableSource<BaseResult<AuthorizationResult>>> {
    final IovService sdk;
    ReloginAuthorizationFunction(IovService service){
        this.sdk = service;
    }
    /**
     * 重置登录状态，需要重新登录
     * 无论成功或失败都会重置
     */
    @Override
    public ObservableSource<BaseResult<AuthorizationResult>> apply(BaseResult<AuthorizationResult> result) throws Exception {
        // The broadcast goes out before the session is cleared and needs IovService.mConfig to
        // already hold a context.
        SystemUtil.sendReceiver(IovService.mConfig.mContext, BroadcastAction.ACTION_RELOGIN, LogoutType.LOGOUT);
        SessionUtils.clear();
        return Observable.just(result);
    }
}
