/*
 * Carries one station's charger counts for a map bubble: available AC and DC counts as strings,
 * total AC and DC counts as ints, and a text range for each kind. Values are only stored and
 * returned through paired getters and setters; nothing is computed or checked here.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationBubbleResponse implements Serializable {
    /**
     * The available counts are strings while the totals are ints, so comparing available to total
     * needs parsing first; a null string means the value was never set.
     */
    private String ableAcCount;
    private String ableDcCount;
    /**
     * Defaults to 0 when never set, which cannot be told apart from a real total of zero.
     */
    private int acCount;
    private String acRangeStr;
    private int dcCount;
    private String dcRangeStr;

    public String getAbleAcCount() {
        return ableAcCount;
    }

    public void setAbleAcCount(String ableAcCount) {
        this.ableAcCount = ableAcCount;
    }

    public String getAbleDcCount() {
        return ableDcCount;
    }

    public void setAbleDcCount(String ableDcCount) {
        this.ableDcCount = ableDcCount;
    }

    public int getAcCount() {
        return acCount;
    }

    public void setAcCount(int acCount) {
        this.acCount = acCount;
    }

    public String getAcRangeStr() {
        return acRangeStr;
    }

    public void setAcRangeStr(String acRangeStr) {
        this.acRangeStr = acRangeStr;
    }

    public int getDcCount() {
        return dcCount;
    }

    public void setDcCount(int dcCount) {
        this.dcCount = dcCount;
    }

    public String getDcRangeStr() {
        return dcRangeStr;
    }

    public void setDcRangeStr(String dcRangeStr) {
        this.dcRangeStr = dcRangeStr;
    }
}
