/*
 * Serializable entry for one parking lock: its ident code, outside lock id, and front status as an
 * int code with a separate text description.
 */
package com.evrilin.chargemap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkingLockItem implements Serializable {
    private String identCode;
    /**
     * The int code and its description are set separately, so nothing here keeps them in step.
     */
    private int lockFrontStatus;
    private String lockFrontStatusDesc;
    private String outLockId;

    public String getIdentCode() {
        return identCode;
    }

    public void setIdentCode(String identCode) {
        this.identCode = identCode;
    }

    public int getLockFrontStatus() {
        return lockFrontStatus;
    }

    public void setLockFrontStatus(int lockFrontStatus) {
        this.lockFrontStatus = lockFrontStatus;
    }

    public String getLockFrontStatusDesc() {
        return lockFrontStatusDesc;
    }

    public void setLockFrontStatusDesc(String lockFrontStatusDesc) {
        this.lockFrontStatusDesc = lockFrontStatusDesc;
    }

    public String getOutLockId() {
        return outLockId;
    }

    public void setOutLockId(String outLockId) {
        this.outLockId = outLockId;
    }
}
