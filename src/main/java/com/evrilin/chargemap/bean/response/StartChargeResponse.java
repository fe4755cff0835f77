/*
 * Holds the two string identifiers returned when a charge starts: an order base id and an order
 * detail id. Each is read and written through its own getter and setter.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartChargeResponse implements Serializable {
    /**
     * Both ids stay null until their setters run, and nothing here checks that they are present or
     * related.
     */
    private String orderBaseId;
    private String orderDetailId;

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
}
