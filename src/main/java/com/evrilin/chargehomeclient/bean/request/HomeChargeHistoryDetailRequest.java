/*
 * Filters one period's records by pile id, charging account, charge way and statistic type, plus
 * the period's start time; HomeChargeHistoryTotalRequest has the same fields except
 * orderStartTime.
 */
package com.evrilin.chargehomeclient.bean.request;

/**
 * Charge records of a pile in one period.
 */
public class HomeChargeHistoryDetailRequest {
    private String holderId;
    private String chargeAccountId;
    /**
     * chargeWay and statType are plain ints that read 0 when unset, and the class gives their
     * codes no meaning.
     */
    private int chargeWay;
    private int statType;
    /**
     * The period start is a String, stored and returned without parsing.
     */
    private String orderStartTime;

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public String getHolderId() {
        return holderId;
    }

    public void setChargeAccountId(String chargeAccountId) {
        this.chargeAccountId = chargeAccountId;
    }

    public String getChargeAccountId() {
        return chargeAccountId;
    }

    public void setChargeWay(int chargeWay) {
        this.chargeWay = chargeWay;
    }

    public int getChargeWay() {
        return chargeWay;
    }

    public void setStatType(int statType) {
        this.statType = statType;
    }

    public int getStatType() {
        return statType;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }
}
