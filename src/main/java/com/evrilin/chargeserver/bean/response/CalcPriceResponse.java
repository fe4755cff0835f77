package com.evrilin.chargeserver.bean.response;

/**
 * The price of an order with the chosen coupons.
 */
public class CalcPriceResponse {
    public String couponDiscountAmount = "";
    public String payPrice = "";
}
