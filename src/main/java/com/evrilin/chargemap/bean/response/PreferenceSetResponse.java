/*
 * Describes one preference setting: a key and name, a default value, slider bounds and current
 * value with a unit, and an optional list of ListBean choices. listBeanNoEmpty is the one method
 * with logic; it lets callers tell a setting with a choice list from one that offers no list.
 * Numbers such as minValue, maxValue and sliderValue are kept as Strings and are not checked
 * against each other here.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferenceSetResponse implements Serializable {
    private String dataKey;
    private String dataName;
    private String defaultValue;
    /**
     * Stored by reference as given. It may be null or empty, and listBeanNoEmpty treats both the
     * same.
     */
    private List<PreferenceSetResponse.ListBean> list;
    private String maxValue;
    private String minValue;
    /**
     * No code here keeps sliderValue between minValue and maxValue. As Strings they must be parsed
     * before comparing, since "5" compares greater than "10" as text.
     */
    private String sliderValue;
    private String unit;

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

    public List<PreferenceSetResponse.ListBean> getList() {
        return list;
    }

    public void setList(List<PreferenceSetResponse.ListBean> list) {
        this.list = list;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getSliderValue() {
        return sliderValue;
    }

    public void setSliderValue(String sliderValue) {
        this.sliderValue = sliderValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /** whether the response holds entries to choose from */
    public boolean listBeanNoEmpty() {
        // The && short-circuits, so isEmpty is never called on a null list. Null and an empty list
        // both give false, and a list of one entry gives true.
        return list != null && !list.isEmpty();
    }

    public static class ListBean implements Serializable {
        private String dataKey;
        private String dataName;
        private String defaultValue;
        private String pid;
        /**
         * sortNo is a String, so sorting entries by it as text puts "10" before "9"; parse it
         * first for numeric order.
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
}
