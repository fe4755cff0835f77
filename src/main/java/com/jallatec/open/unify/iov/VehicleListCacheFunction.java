/*
 * After a successful vehicle-list response with data, this step writes the list as JSON under
 * vehicle_list, or an empty string when the list is empty. It then calls setVehicle for each
 * default-flagged vehicle and emits the response unchanged.
 */
package com.jallatec.open.unify.iov;

import com.dalvotia.CommonOpenApi;
import com.jallatec.open.http.entity.TcVehicleProfile;
import com.jallatec.open.http.response.BaseResult;
import com.jallatec.open.http.response.TcVehicleProfileResponse;
import com.jallatec.open.http.utils.StringUtils2;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 获取车列表后，缓存数据
 */
class VehicleListCacheFunction implements Function<BaseResult<TcVehicleProfileResponse>, ObservableSource<BaseResult<TcVehicleProfileResponse>>> {
    final IovService sdk;

    VehicleListCacheFunction(IovService service) {
        this.sdk = service;
    }

    /**
     * 缓存车辆列表，并设置默认车辆
     */
    @Override
    public ObservableSource<BaseResult<TcVehicleProfileResponse>> apply(BaseResult<TcVehicleProfileResponse> rsp) throws Exception {
        if (rsp != null && rsp.isSuccess() && rsp.getData() != null) {
            String listString = "";
            if (rsp.getData() != null && StringUtils2.isListNotEmpty(rsp.getData().getList())) {
                listString = new GsonBuilder().disableHtmlEscaping().create().toJson(rsp.getData().getList());
            }
            // The cache-and-select step writes this same key, so whichever step runs last decides
            // the cached list.
            CommonOpenApi.getInstance().putString("vehicle_list", listString);

            if (rsp.getData().getList() != null) {
                for (TcVehicleProfile entity : rsp.getData().getList()) {
                    // When no entry is flagged default, setVehicle is not called and the current
                    // vehicle stays as it was.
                    if (entity.isDefaultVehicle()) {
                        sdk.setVehicle(entity);
                    }
                }
            }
        }
        return Observable.just(rsp);
    }
}
