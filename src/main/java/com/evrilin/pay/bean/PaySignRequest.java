/*
 * Carries the arguments of a payment-signature request, used as the @Body of both charge endpoints
 * in PayApi. All ten values are set together by the constructor and can be read or replaced one by
 * one afterwards. Nothing is validated or converted, so whatever the caller passes, null included,
 * is exactly what the request holds.
 */
package com.evrilin.pay.bean;

import java.util.List;

public class PaySignRequest {
    private String orderDetailId;
    private String payType;
    private String payChannel;
    private String clientIp;
    /**
     * The amount is kept as text, so its format and precision are whatever the caller supplies; no
     * numeric parsing happens here.
     */
    private String prePayAmount;
    private String subPayType;
    private String appId;
    /**
     * The field holds the list reference passed in, not a copy, so later changes to that list also
     * change this request.
     */
    private List<String> payChannelList;
    private String couponId;
    private String rightsAccountId;


    /**
     * Arguments follow the field order; because most adjacent parameters are String, swapping two
     * of them, for example couponId and rightsAccountId, still compiles and silently sends wrong
     * values.
     */
    public PaySignRequest(String orderDetailId, String payType, String payChannel, String clientIp,
                          String prePayAmount, String subPayType, String appId, List<String> payChannelList,
                          String couponId, String rightsAccountId) {
        this.orderDetailId = orderDetailId;
        this.payType = payType;
        this.payChannel = payChannel;
        this.clientIp = clientIp;
        this.prePayAmount = prePayAmount;
        this.subPayType = subPayType;
        this.appId = appId;
        this.payChannelList = payChannelList;
        this.couponId = couponId;
        this.rightsAccountId = rightsAccountId;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getPrePayAmount() {
        return prePayAmount;
    }

    public void setPrePayAmount(String prePayAmount) {
        this.prePayAmount = prePayAmount;
    }

    public String getSubPayType() {
        return subPayType;
    }

    public void setSubPayType(String subPayType) {
        this.subPayType = subPayType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Returns the stored list itself, so edits made through it alter this request.
     */
    public List<String> getPayChannelList() {
        return payChannelList;
    }

    public void setPayChannelList(List<String> payChannelList) {
        this.payChannelList = payChannelList;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getRightsAccountId() {
        return rightsAccountId;
    }

    public void setRightsAccountId(String rightsAccountId) {
        this.rightsAccountId = rightsAccountId;
    }
}
