package com.evrilin.charge.bean.response;

/**
 * The live state of a charging order, from the API or the socket push "chargeOrderChargeInfo".
 * status: 11 start failed, 20 charge stopped, 50 settling, 51 settled; others are charging.
 */
public class ChargeStateResponse {

    private int status;
    private String userId;
    private String connectorNo;
    private boolean stopCodeFlag;
    private float chargePercent;
    private String chargePercentStr;
    private String haveCharged;
    private String totalTimes;
    private String chargingVoltage;
    private String chargingCurrent;
    private String power;
    private String userTotalPrice;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConnectorNo() {
        return connectorNo;
    }

    public void setConnectorNo(String connectorNo) {
        this.connectorNo = connectorNo;
    }

    public boolean isStopCodeFlag() {
        return stopCodeFlag;
    }

    public void setStopCodeFlag(boolean stopCodeFlag) {
        this.stopCodeFlag = stopCodeFlag;
    }

    public float getChargePercent() {
        return chargePercent;
    }

    public void setChargePercent(float chargePercent) {
        this.chargePercent = chargePercent;
    }

    public String getChargePercentStr() {
        return chargePercentStr;
    }

    public void setChargePercentStr(String chargePercentStr) {
        this.chargePercentStr = chargePercentStr;
    }

    public String getHaveCharged() {
        return haveCharged;
    }

    public void setHaveCharged(String haveCharged) {
        this.haveCharged = haveCharged;
    }

    public String getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getChargingVoltage() {
        return chargingVoltage;
    }

    public void setChargingVoltage(String chargingVoltage) {
        this.chargingVoltage = chargingVoltage;
    }

    public String getChargingCurrent() {
        return chargingCurrent;
    }

    public void setChargingCurrent(String chargingCurrent) {
        this.chargingCurrent = chargingCurrent;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getUserTotalPrice() {
        return userTotalPrice;
    }

    public void setUserTotalPrice(String userTotalPrice) {
        this.userTotalPrice = userTotalPrice;
    }
}
