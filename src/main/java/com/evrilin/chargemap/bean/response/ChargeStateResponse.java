/*
 * Serializable snapshot of an order's charging state: the base and detail order ids, the station
 * id and name, and an int status.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeStateResponse implements Serializable {
    private String orderBaseId;
    private String orderDetailId;
    private String stationId;
    private String stationName;
    /**
     * Defaults to 0 when never set, and no constants here say which numbers are valid, so callers
     * comparing it must know the codes used by whoever fills it.
     */
    private int status;

    public String getOrderBaseId() {
        return orderBaseId;
    }

    public void setOrderBaseId(String orderBaseId) {
        this.orderBaseId = orderBaseId;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
