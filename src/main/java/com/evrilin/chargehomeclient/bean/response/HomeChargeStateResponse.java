/*
 * Carries one snapshot of a charging session's live state: status, electrical readings, duration,
 * how charging was started, and signal strength. The values sit in mutable fields behind plain
 * getters and setters, and the class implements Serializable but runs no logic of its own. The
 * field initialisers are its only defaults, so a fresh instance reports standby status, zero
 * duration, card start, zero signal and stop disabled until a caller fills it in.
 */
package com.evrilin.chargehomeclient.bean.response;

import java.io.Serializable;

public class HomeChargeStateResponse implements Serializable {

    private String holderId;
    /**
     * Status is an int code rather than an enum, so the setter accepts any value; only 1, 2 and 3
     * are listed in the note.
     */
    private int chargeStatus=1;//充电状态, 1待机（插枪未充电）、2 插枪（等待充电）3 充电中
    /**
     * Current, voltage, power and energy are kept as strings, so they arrive and leave already
     * formatted and are never parsed or checked here.
     */
    private String electricCurrent;//电流
    private String electricVoltage;//电压
    private String power;//功率
    private int chargeDuration=0;//充电时长
    private String chargeStartTime;//充电开始时间
    private int chargeWay = 1;//充电方式：1刷卡，2小程序
    /**
     * The meaning of this value depends on chargeWay: a card number when it is 1, another account
     * identifier when it is 2, so read the two fields together.
     */
    private String chargeAccountId;//充电账号，如果是刷卡，记录卡号，如果是小程序，记录openid
    /**
     * The 0-4 range is not enforced; setNetworkStatus stores whatever int it is given.
     */
    private int networkStatus = 0;//网络信号强度，范围是0-4
    private String chargeElectricCount;//充电电量
    private boolean canStopCharge = false;//结束充电是否可用
    private int dbm;//网络信号dbm
    private int dbmLevel;//小于5有红圈

    public String getHolderId() {
        return holderId;
    }

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public String getElectricCurrent() {
        return electricCurrent;
    }

    public void setElectricCurrent(String electricCurrent) {
        this.electricCurrent = electricCurrent;
    }

    public String getElectricVoltage() {
        return electricVoltage;
    }

    public void setElectricVoltage(String electricVoltage) {
        this.electricVoltage = electricVoltage;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public int getChargeDuration() {
        return chargeDuration;
    }

    public void setChargeDuration(int chargeDuration) {
        this.chargeDuration = chargeDuration;
    }

    public String getChargeStartTime() {
        return chargeStartTime;
    }

    public void setChargeStartTime(String chargeStartTime) {
        this.chargeStartTime = chargeStartTime;
    }

    public int getChargeWay() {
        return chargeWay;
    }

    public void setChargeWay(int chargeWay) {
        this.chargeWay = chargeWay;
    }

    public String getChargeAccountId() {
        return chargeAccountId;
    }

    public void setChargeAccountId(String chargeAccountId) {
        this.chargeAccountId = chargeAccountId;
    }

    public int getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }

    public String getChargeElectricCount() {
        return chargeElectricCount;
    }

    public void setChargeElectricCount(String chargeElectricCount) {
        this.chargeElectricCount = chargeElectricCount;
    }

    public boolean isCanStopCharge() {
        return canStopCharge;
    }

    public void setCanStopCharge(boolean canStopCharge) {
        this.canStopCharge = canStopCharge;
    }

    public int getDbm() {
        return dbm;
    }

    public void setDbm(int dbm) {
        this.dbm = dbm;
    }

    public int getDbmLevel() {
        return dbmLevel;
    }

    public void setDbmLevel(int dbmLevel) {
        this.dbmLevel = dbmLevel;
    }
}
