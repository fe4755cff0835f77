/*
 * Six nullable Boolean readings for the windows, doors, engine hood, trunk, engine and sunroof,
 * filled by Gson from the payload of getReturnCarStatus and finishSharing. Each accessor only
 * reads or writes its own field, and the class adds no logic of its own.
 */
package com.jallatec.carShare.entity;

import java.io.Serializable;

/**
 * 车辆状态
 */
public class ReturnCarStatus implements Serializable {

    /**
     * 车窗状态
     */
    Boolean windowStatus;
    /**
     * 车门闭合状态
     */
    Boolean doorLockStatus;
    /**
     * 前机盖状态
     */
    Boolean engineHoodStatus;
    /**
     * 后备箱状态
     */
    Boolean trunkOpenStatus;
    /**
     * 引擎状态
     */
    Boolean engineStatus;
    /**
     * 天窗状态
     */
    Boolean sunroofOpenStatus;

    /**
     * Each getter returns a Boolean that is null when the response lacks that key; using it
     * directly in an if or with ! unboxes it and throws NullPointerException, while
     * Boolean.TRUE.equals handles null.
     */
    public Boolean getDoorLockStatus() {
        return doorLockStatus;
    }

    public Boolean getEngineHoodStatus() {
        return engineHoodStatus;
    }

    public Boolean getEngineStatus() {
        return engineStatus;
    }

    public Boolean getSunroofOpenStatus() {
        return sunroofOpenStatus;
    }

    public Boolean getTrunkOpenStatus() {
        return trunkOpenStatus;
    }

    public Boolean getWindowStatus() {
        return windowStatus;
    }

    public void setDoorLockStatus(Boolean doorLockStatus) {
        this.doorLockStatus = doorLockStatus;
    }

    public void setEngineHoodStatus(Boolean engineHoodStatus) {
        this.engineHoodStatus = engineHoodStatus;
    }

    public void setEngineStatus(Boolean engineStatus) {
        this.engineStatus = engineStatus;
    }

    public void setSunroofOpenStatus(Boolean sunroofOpenStatus) {
        this.sunroofOpenStatus = sunroofOpenStatus;
    }

    public void setTrunkOpenStatus(Boolean trunkOpenStatus) {
        this.trunkOpenStatus = trunkOpenStatus;
    }

    public void setWindowStatus(Boolean windowStatus) {
        this.windowStatus = windowStatus;
    }

    /**
     * Prints all six values, with null for any reading the server did not send.
     */
    @Override
    public String toString() {
        return "ReturnCarStatus{" +
                "windowStatus=" + windowStatus +
                ", doorLockStatus=" + doorLockStatus +
                ", engineHoodStatus=" + engineHoodStatus +
                ", trunkOpenStatus=" + trunkOpenStatus +
                ", engineStatus=" + engineStatus +
                ", sunroofOpenStatus=" + sunroofOpenStatus +
                '}';
    }
}
