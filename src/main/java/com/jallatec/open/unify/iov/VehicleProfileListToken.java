/*
 * Gson type token for List<TcVehicleProfile>, so a JSON array can be parsed into that generic list
 * type with its element type kept.
 */
package com.jallatec.open.unify.iov;

import com.jallatec.open.http.entity.TcVehicleProfile;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 用于保存车列表
 *
 */
class VehicleProfileListToken extends TypeToken<List<TcVehicleProfile>> {
    final IovService sdk;
    VehicleProfileListToken(IovService service){
        this.sdk = service;
    }
}
