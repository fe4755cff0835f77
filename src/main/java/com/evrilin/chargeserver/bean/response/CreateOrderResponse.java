package com.evrilin.chargeserver.bean.response;

/**
 * A created order: what is left to pay in cash and through which channel.
 */
public class CreateOrderResponse {
    public String orderId = "";
    public String cashPayAmount = "";
    public boolean needCashPay;
    public String payChannel = "";
}
