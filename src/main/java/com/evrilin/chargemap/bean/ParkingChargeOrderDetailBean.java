/*
 * Holds one parking-fee order as display text: order number, station, status, start time, fee,
 * duration and pricing fields. Every value is a String kept exactly as set, with no parsing or
 * checks.
 */
package com.evrilin.chargemap.bean;

public class ParkingChargeOrderDetailBean {

    private String orderNo;
    private String stationName;
    private String orderStatus;
    private String startTime;
    /**
     * The fee stays a String, so a value such as "12.50" keeps its text form; any arithmetic needs
     * parsing by the caller.
     */
    private String holdFee;
    private String holdCostTime;
    /**
     * Starts as "--" so a detail with no channel still has a placeholder; only this field has a
     * default, and all others start null. Calling setPayChannel(null) replaces the placeholder
     * with null.
     */
    private String payChannel="--";
    private String holdTimeDesc;
    /**
     * holdPrice and holdPriceUnit are stored apart; nothing here combines them.
     */
    private String holdPrice;
    private String holdPriceUnit;
    /**
     * Kept as text like the other fields; its unit is not fixed by this class.
     */
    private String holdRuleFreeDuration;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getHoldFee() {
        return holdFee;
    }

    public void setHoldFee(String holdFee) {
        this.holdFee = holdFee;
    }

    public String getHoldCostTime() {
        return holdCostTime;
    }

    public void setHoldCostTime(String holdCostTime) {
        this.holdCostTime = holdCostTime;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getHoldTimeDesc() {
        return holdTimeDesc;
    }

    public void setHoldTimeDesc(String holdTimeDesc) {
        this.holdTimeDesc = holdTimeDesc;
    }

    public String getHoldPrice() {
        return holdPrice;
    }

    public void setHoldPrice(String holdPrice) {
        this.holdPrice = holdPrice;
    }

    public String getHoldPriceUnit() {
        return holdPriceUnit;
    }

    public void setHoldPriceUnit(String holdPriceUnit) {
        this.holdPriceUnit = holdPriceUnit;
    }

    public String getHoldRuleFreeDuration() {
        return holdRuleFreeDuration;
    }

    public void setHoldRuleFreeDuration(String holdRuleFreeDuration) {
        this.holdRuleFreeDuration = holdRuleFreeDuration;
    }
}
