package com.evrilin.charge.bean.request;

/**
 * Asks to stop the charge of an order; stopReason "1" is the user's own stop.
 */
public class StopChargeRequest {

    private String orderDetailId;
    private String stopReason;

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getStopReason() {
        return stopReason;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }
}
