/*
 * Carries the filters for the totals query: pile id, charging account, charge way and statistic
 * type, each stored and returned unchanged.
 */
package com.evrilin.chargehomeclient.bean.request;

/**
 * Charge totals of a pile.
 */
public class HomeChargeHistoryTotalRequest {
    private String holderId;
    private String chargeAccountId;
    /**
     * Both int filters read 0 if their setters are never called, so a caller that skips one still
     * gets 0 back.
     */
    private int chargeWay;
    private int statType;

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
}
