/*
 * Holds the outcome of one charging-card bind or unbind operation as plain mutable fields behind
 * getters and setters, and implements Serializable. No method checks or converts a value, and both
 * boolean flags start false, so a fresh instance reads as failed and unbound until set.
 */
package com.evrilin.chargehomeclient.bean.response;

import java.io.Serializable;

public class HomeCardBindAndUnbindResponse implements Serializable {

    String cardName;//卡名称
    String cardUid;//卡号
    String operateTime;//时间
    boolean success;
    /**
     * The accessors are isBind and setBind, so bean-style mapping sees this property as bind while
     * the field itself is isBind.
     */
    boolean isBind;//卡绑定或者解绑状态
    boolean isChangeModeStatus;//卡模式状态

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardUid() {
        return cardUid;
    }

    public void setCardUid(String cardUid) {
        this.cardUid = cardUid;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public boolean isChangeModeStatus() {
        return isChangeModeStatus;
    }

    public void setChangeModeStatus(boolean changeModeStatus) {
        isChangeModeStatus = changeModeStatus;
    }
}
