/*
 * Describes one sort or filter group: a name, a type, a default selected code and a list of nested
 * SortItem entries. Each entry pairs a code with a display value and a selection flag. Nothing
 * here ties defaultSelectedCode to the items' selected flags, so a caller that wants them to agree
 * must keep them in step.
 */
package com.evrilin.chargemap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortResult implements Serializable {
    /**
     * Stored and returned by reference; null until set.
     */
    private List<SortResult.SortItem> dataList;
    private String defaultSelectedCode;
    private String name;
    private String type;

    public List<SortResult.SortItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<SortResult.SortItem> dataList) {
        this.dataList = dataList;
    }

    public String getDefaultSelectedCode() {
        return defaultSelectedCode;
    }

    public void setDefaultSelectedCode(String defaultSelectedCode) {
        this.defaultSelectedCode = defaultSelectedCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Static nested, so items can be built without an outer SortResult. The selected flag starts
     * false.
     */
    public static class SortItem implements Serializable {
        private String dataCode;
        private String dataValue;
        private boolean selected;

        public String getDataCode() {
            return dataCode;
        }

        public void setDataCode(String dataCode) {
            this.dataCode = dataCode;
        }

        public String getDataValue() {
            return dataValue;
        }

        public void setDataValue(String dataValue) {
            this.dataValue = dataValue;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
