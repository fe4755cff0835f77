/*
 * Holds one rights account entry: an amount, an account id, a short name and a VIN code as
 * Strings, plus an integer account type. All of them are exchanged only through getters and
 * setters.
 */
package com.evrilin.chargemap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RightsBean implements Serializable {
    /**
     * The amount is kept as text, so the caller must parse it before any arithmetic or comparison.
     * It is null until set.
     */
    private String availableAmount;
    private String rightsAccountId;
    /**
     * Primitive int, so an unset account type reads as 0 rather than null.
     */
    private int rightsAccountType;
    private String rightsNameShort;
    private String vinCode;

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getRightsAccountId() {
        return rightsAccountId;
    }

    public void setRightsAccountId(String rightsAccountId) {
        this.rightsAccountId = rightsAccountId;
    }

    public int getRightsAccountType() {
        return rightsAccountType;
    }

    public void setRightsAccountType(int rightsAccountType) {
        this.rightsAccountType = rightsAccountType;
    }

    public String getRightsNameShort() {
        return rightsNameShort;
    }

    public void setRightsNameShort(String rightsNameShort) {
        this.rightsNameShort = rightsNameShort;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }
}
