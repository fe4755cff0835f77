/*
 * Identifies an order by its base id and its detail id. It is built empty, or with both ids at
 * once.
 */
package com.evrilin.chargemap.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailRequest implements Serializable {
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

    public OrderDetailRequest() {
    }

    /**
     * The detail id comes first and the base id second. Both are Strings, so swapping them
     * compiles but fills the wrong fields.
     */
    public OrderDetailRequest(String orderDetailId, String orderBaseId) {
        this.orderDetailId = orderDetailId;
        this.orderBaseId = orderBaseId;
    }
}
