/*
 * Groups two lists: settingVOList of FunctionCenterResponse and widgetSettingVOList of
 * FunctionConfigResponse, whose only content is a showFlag.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionCenterListResponse implements Serializable {
    /**
     * Both lists are stored and returned by reference and are null until set.
     */
    private List<FunctionCenterResponse> settingVOList;
    private List<FunctionConfigResponse> widgetSettingVOList;

    public List<FunctionCenterResponse> getSettingVOList() {
        return settingVOList;
    }

    public void setSettingVOList(List<FunctionCenterResponse> settingVOList) {
        this.settingVOList = settingVOList;
    }

    public List<FunctionConfigResponse> getWidgetSettingVOList() {
        return widgetSettingVOList;
    }

    public void setWidgetSettingVOList(List<FunctionConfigResponse> widgetSettingVOList) {
        this.widgetSettingVOList = widgetSettingVOList;
    }
}
