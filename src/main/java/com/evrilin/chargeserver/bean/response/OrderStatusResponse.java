package com.evrilin.chargeserver.bean.response;

/**
 * The pay state of an order: 10 paying, 12 paid; others not paid.
 */
public class OrderStatusResponse {
    public String orderId = "";
    public int payStatus;
}
