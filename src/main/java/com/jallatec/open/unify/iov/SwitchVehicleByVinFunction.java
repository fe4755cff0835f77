/*
 * Step chained after a switch-vehicle request. On success it stores the vin as the current one and
 * sets the service's current vehicle to the one sdk.getVehicleByVin finds. The response is then
 * emitted unchanged.
 */
package com.jallatec.open.unify.iov;

import com.dalvotia.CommonOpenApi;
import com.jallatec.open.http.entity.TcVehicleProfile;
import com.jallatec.open.http.response.BaseResult;
import com.jallatec.open.http.utils.LogRecorder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 根据vin返回默认车辆，默认车辆切换
 */
class SwitchVehicleByVinFunction implements Function<BaseResult, ObservableSource<BaseResult>> {
    final IovService sdk;
    final String vin;

    SwitchVehicleByVinFunction(IovService service, String vin) {
        this.sdk = service;
        this.vin = vin;
    }

    /**
     * 切换成功后，保存vin并从缓存的车辆列表中设置当前车辆
     */
    @Override
    public ObservableSource<BaseResult> apply(BaseResult rsp) throws Exception {
        if (rsp != null && rsp.isSuccess()) {
            // A null or empty vin leaves the stored vin code as it was, but the lookup below still
            // runs with that vin.
            if (vin != null && vin.length() > 0)
                CommonOpenApi.getInstance().setVinCode(vin);

            TcVehicleProfile entity = sdk.getVehicleByVin(vin);
            if (entity != null) {
                sdk.setVehicle(entity);
            } else {
                // When no vehicle matches, the current vehicle is cleared rather than left at the
                // previous one, and the miss is logged.
                sdk.setVehicle(null);
                LogRecorder.record("other", "切换车辆后，通过存储的车辆列表使用vin获取车辆信息为null，api setVehicle(null)");
            }
        }
        return Observable.just(rsp);
    }
}
