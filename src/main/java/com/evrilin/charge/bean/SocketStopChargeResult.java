package com.evrilin.charge.bean;

/**
 * Body of the socket push "chargeOrderStopStatusChange": the order whose charge has stopped.
 */
public class SocketStopChargeResult {

    private String orderDetailId;
    private String orderBaseId;

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getOrderBaseId() {
        return orderBaseId;
    }

    public void setOrderBaseId(String orderBaseId) {
        this.orderBaseId = orderBaseId;
    }
}
