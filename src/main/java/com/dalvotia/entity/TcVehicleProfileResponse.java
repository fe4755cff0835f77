package com.dalvotia.entity;

import java.util.List;
import java.util.Map;

/** Answer of /device-platform/user/vehicle/secure: the user's vehicles as the server gives them. */
public class TcVehicleProfileResponse {
    public List<Map<String, Object>> list;

    public List<Map<String, Object>> getList() {
        return list;
    }

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }
}
