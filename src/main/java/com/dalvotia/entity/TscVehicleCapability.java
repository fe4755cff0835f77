package com.dalvotia.entity;

import java.util.List;
import java.util.Map;

/** Answer of the capability query: the vehicle's services as the server lists them. */
public class TscVehicleCapability {
    public List<Map<String, Object>> list;

    public List<Map<String, Object>> getList() {
        return list;
    }

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }
}
