package com.evrilin.charge.bean.response;

/**
 * Answer to a stop request: the order being stopped.
 */
public class StopChargeResponse {

    private String orderDetailId;

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }
}
