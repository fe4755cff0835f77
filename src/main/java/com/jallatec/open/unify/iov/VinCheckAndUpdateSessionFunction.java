/*
 * Step chained after a vehicle-list request. On success it asks the service whether the list
 * contains the given vin; if so it continues with updateSession for the stored user, vin and
 * token. A missing vin becomes an error, and a failed list response passes through as it is.
 */
package com.jallatec.open.unify.iov;

import com.jallatec.open.http.response.BaseResult;
import com.jallatec.open.http.response.TcVehicleProfileResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 验证vin有效性
 */
class VinCheckAndUpdateSessionFunction implements Function<BaseResult<TcVehicleProfileResponse>, ObservableSource<BaseResult>> {
    final IovService sdk;
    final String vin;
    final String userId;
    final String token;

    VinCheckAndUpdateSessionFunction(IovService service, String vin, String userId, String token) {
        this.sdk = service;
        this.vin = vin;
        this.userId = userId;
        this.token = token;
    }

    /**
     * 获取车辆列表成功后，校验是否有关联该vin的车
     */
    @Override
    public ObservableSource<BaseResult> apply(BaseResult<TcVehicleProfileResponse> rsp) throws Exception {
        if (rsp != null && rsp.isSuccess()) {
            //如果车辆列表中没有该vin的车，返回异常
            if (sdk.checkTcVehicleProfileResponse(vin, rsp.getData()))
                return sdk.updateSession(userId, vin, token);
            else
                return Observable.error(new Throwable("no inquire vehicle info with vin：" + vin));
        } else
            return Observable.just(rsp);
    }
}
