/*
 * Plain public fields naming the coupon, rights account and payment channel chosen.
 */
package com.evrilin.chargemap.bean;

public class OrderDeductionBean {
    public String couponId;     //使用优惠券ID
    public String rightsAccountId;  //权益账户ID
    public String payChannel; //支付通道
}
