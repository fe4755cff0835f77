package com.evrilin.chargehomeclient.bean.request;

/**
 * Charge records of a pile in one period.
 */
public class HomeChargeHistoryDetailRequest {
    private String holderId;
    private String chargeAccountId;
    private int chargeWay;
    private int statType;
    private String orderStartTime;

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public void setChargeAccountId(String chargeAccountId) {
        this.chargeAccountId = chargeAccountId;
    }

    public void setChargeWay(int chargeWay) {
        this.chargeWay = chargeWay;
    }

    public void setStatType(int statType) {
        this.statType = statType;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }
}
