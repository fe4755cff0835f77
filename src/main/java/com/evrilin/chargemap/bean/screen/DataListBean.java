/*
 * One selectable option in a filter list: a code, a display value and a selected flag.
 */
package com.evrilin.chargemap.bean.screen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataListBean implements Serializable {
    private String dataCode;
    private String dataValue;
    /**
     * Starts false on a new instance, so an option is unselected until setSelected(true) runs.
     */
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
