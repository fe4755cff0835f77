/*
 * Wraps the user's vehicle list; getList returns the field as it is, so it is null when no list
 * was set.
 */
package com.jallatec.open.http.response;

import com.jallatec.open.http.entity.TcVehicleProfile;

import java.util.List;

/**
 * The user's vehicles.
 */
public class TcVehicleProfileResponse extends BaseResponse {
    private List<TcVehicleProfile> list;

    public List<TcVehicleProfile> getList() {
        return list;
    }

    public void setList(List<TcVehicleProfile> list) {
        this.list = list;
    }
}
