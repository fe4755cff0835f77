/*
 * Serializable option with a key, name, default value, pid, sort number, type and selected flag,
 * exposed through plain getters and setters.
 */
package com.evrilin.chargemap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeTypeBean implements Serializable {
    private String dataKey;
    private String dataName;
    private String defaultValue;
    private String pid;
    /**
     * Defaults to false until setSelect is called.
     */
    private boolean select;
    /**
     * Held as text, not a number: compared as strings, "10" sorts before "9", so numeric order
     * needs parsing first.
     */
    private String sortNo;
    private String type;

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
