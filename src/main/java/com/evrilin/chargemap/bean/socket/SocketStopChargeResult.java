/*
 * Holds only the order detail id of a stopped charge, without the base id the start beans carry,
 * so it can be matched to an order by detail id alone.
 */
package com.evrilin.chargemap.bean.socket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocketStopChargeResult implements Serializable {
    private String orderDetailId;

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }
}
