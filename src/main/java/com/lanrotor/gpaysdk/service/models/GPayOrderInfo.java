/*
 * Holds one payment order's data as returned for display: order number, merchant, product, payment
 * number, expiry, amount, business type and two authorization limits. The amounts are boxed
 * Doubles, so "not set" is null. getOrderAmount and getOrderAmoutF turn null into 0 and "0.00".
 * The two limit getters return null as is.
 */
package com.lanrotor.gpaysdk.service.models;

import com.lanrotor.gpaysdk.utils.StrUtil;

/**
 * 支付订单数据
 */
public class GPayOrderInfo {
    private String orderNo;
    private String merchantName;
    private String prodName;
    private String payNo;
    private String expireTime;
    private Double orderAmount;
    private String orderAmoutF;
    private String bizTypeName;

    // 授权总金额
    private Double limitAmount;
    // 单笔最大授权金额
    private Double oneMaxAmount;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    /**
     * Unboxes with a null check, so an unset amount reads as 0 rather than throwing on unboxing.
     */
    public double getOrderAmount() {
        return orderAmount != null ? orderAmount : 0;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * Built from orderAmount each time through StrUtil.formatPrice with false as its second
     * argument, not from the orderAmoutF field. It gives "0.00" when no amount has been set.
     */
    public String getOrderAmoutF() {
        if (orderAmount != null) {
            return StrUtil.formatPrice(orderAmount, false);
        } else {
            return "0.00";
        }
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getBizTypeName() {
        return bizTypeName;
    }

    public void setBiztypeName(String bizTypeName) {
        this.bizTypeName = bizTypeName;
    }

    /**
     * @return 授权总金额
     */
    public Double getLimitAmount() {
        // May return null when no limit was set, so callers unboxing it must check first.
        return limitAmount;
    }

    /**
     * 设置授权总金额
     *
     * @param limitAmount 授权总金额
     */
    public void setLimitAmount(Double limitAmount) {
        this.limitAmount = limitAmount;
    }

    /**
     * @return 单笔最大授权金额
     */
    public Double getOneMaxAmount() {
        return oneMaxAmount;
    }

    /**
     * 设置单笔最大授权金额
     *
     * @param oneMaxAmount 单笔最大授权金额
     */
    public void setOneMaxAmount(Double oneMaxAmount) {
        this.oneMaxAmount = oneMaxAmount;
    }
}
