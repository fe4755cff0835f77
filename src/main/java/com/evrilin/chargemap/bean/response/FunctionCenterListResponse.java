package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionCenterListResponse implements Serializable {
    private Collection<? extends FunctionCenterResponse> settingVOList;
    private String widgetSettingVOList;

    public Collection<? extends FunctionCenterResponse> getSettingVOList() {
        return settingVOList;
    }

    public void setSettingVOList(Collection<? extends FunctionCenterResponse> settingVOList) {
        this.settingVOList = settingVOList;
    }

    public String getWidgetSettingVOList() {
        return widgetSettingVOList;
    }

    public void setWidgetSettingVOList(String widgetSettingVOList) {
        this.widgetSettingVOList = widgetSettingVOList;
    }
}
