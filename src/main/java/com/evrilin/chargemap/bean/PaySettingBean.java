/*
 * Carries payment settings between layers: four on/off statuses kept as Strings and a list of
 * PayOrderVo entries. Values are read and written only through plain getters and setters, with no
 * validation or defaults. Every field starts null until set, so callers must null-check before
 * comparing a status or iterating the list.
 */
package com.evrilin.chargemap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaySettingBean implements Serializable {
    private String aliPaySwitchStatus;
    private String integralSwitchStatus;
    private String rightsSwitchStatus;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference. A
     * change made through either side therefore shows up in this bean.
     */
    private List<PayOrderVo> settingTypeVoList;
    private String settleOrderSwitchStatus;

    public String getAliPaySwitchStatus() {
        return aliPaySwitchStatus;
    }

    public void setAliPaySwitchStatus(String aliPaySwitchStatus) {
        this.aliPaySwitchStatus = aliPaySwitchStatus;
    }

    public String getIntegralSwitchStatus() {
        return integralSwitchStatus;
    }

    public void setIntegralSwitchStatus(String integralSwitchStatus) {
        this.integralSwitchStatus = integralSwitchStatus;
    }

    public String getRightsSwitchStatus() {
        return rightsSwitchStatus;
    }

    public void setRightsSwitchStatus(String rightsSwitchStatus) {
        this.rightsSwitchStatus = rightsSwitchStatus;
    }

    public List<PayOrderVo> getSettingTypeVoList() {
        return settingTypeVoList;
    }

    public void setSettingTypeVoList(List<PayOrderVo> settingTypeVoList) {
        this.settingTypeVoList = settingTypeVoList;
    }

    public String getSettleOrderSwitchStatus() {
        return settleOrderSwitchStatus;
    }

    public void setSettleOrderSwitchStatus(String settleOrderSwitchStatus) {
        this.settleOrderSwitchStatus = settleOrderSwitchStatus;
    }
}
