/*
 * Carries an order detail id and a station id as Strings. Both are null until set and neither is
 * checked, so the caller must supply a matching pair.
 */
package com.evrilin.chargemap.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CanCommentRequest implements Serializable {
    private String orderDetailId;
    private String stationId;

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
}
