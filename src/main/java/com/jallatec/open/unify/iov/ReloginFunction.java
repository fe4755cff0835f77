/*
 * Step chained after a request that logs the user out only on success. In that case it broadcasts
 * the relogin action and clears the session; a failed result passes on with no side effect.
 */
package com.jallatec.open.unify.iov;

import com.jallatec.open.http.base.BroadcastAction;
import com.jallatec.open.http.enums.LogoutType;
import com.jallatec.open.http.response.BaseResult;
import com.jallatec.open.http.utils.SessionUtils;
import com.jallatec.open.http.utils.SystemUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ReloginFunction implements Function<BaseResult, ObservableSource<BaseResult>>{
    final IovService sdk;
    ReloginFunction(IovService service){
        this.sdk = service;
    }
    /**
     * 成功后重置登录状态，需要重新登录
     */
    @Override
    public ObservableSource<BaseResult> apply(BaseResult result) throws Exception {
        if (result.isSuccess()){
            SystemUtil.sendReceiver(IovService.mConfig.mContext, BroadcastAction.ACTION_RELOGIN, LogoutType.LOGOUT);
            SessionUtils.clear();
        }
        // The same result is emitted in both cases, so downstream subscribers still receive it.
        return Observable.just(result);
    }
}
