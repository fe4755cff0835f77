/*
 * A plain holder for order status details: amount, validity time, merchant name and two band
 * fields. The primitive fields read as 0 and the strings as null until their setters run, and
 * nothing here validates or converts any value.
 */
package com.lanrotor.gpaysdk.service.models;

/**
 * 服务器返回的有关状态的信息
 */
public class GPayOrderStatus {
    private double orderPayAmount;
    /**
     * A raw long. Its unit and reference point are not defined here.
     */
    private long validTime;
    private String merchantName;
    private String bandName;
    private String bandAddr;

    public double getOrderPayAmount() {
        return orderPayAmount;
    }

    public void setOrderPayAmount(double orderPayAmount) {
        this.orderPayAmount = orderPayAmount;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getBandName() {
        return bandName;
    }

    public void setBandName(String bandName) {
        this.bandName = bandName;
    }

    public String getBandAddr() {
        return bandAddr;
    }

    public void setBandAddr(String bandAddr) {
        this.bandAddr = bandAddr;
    }
}
