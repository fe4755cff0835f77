/*
 * Serializable pair of a setting type and its description text.
 */
package com.evrilin.chargemap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayOrderVo implements Serializable {
    /**
     * A boxed Integer, so it stays null when unset, and unboxing it to int then throws
     * NullPointerException.
     */
    private Integer settingType;
    private String settingTypeDesc;

    public Integer getSettingType() {
        return settingType;
    }

    public void setSettingType(Integer settingType) {
        this.settingType = settingType;
    }

    public String getSettingTypeDesc() {
        return settingTypeDesc;
    }

    public void setSettingTypeDesc(String settingTypeDesc) {
        this.settingTypeDesc = settingTypeDesc;
    }
}
