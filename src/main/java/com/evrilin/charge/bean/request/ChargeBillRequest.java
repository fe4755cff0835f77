package com.evrilin.charge.bean.request;

/**
 * The order whose bill (settlement state) is asked for.
 */
public class ChargeBillRequest {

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
