/*
 * Groups filter options under a name and a type, and holds the options as a list of DataListBean
 * entries.
 */
package com.evrilin.chargemap.bean.screen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenBeanResponse implements Serializable {
    /**
     * The getter returns this same list object, so toggling an entry's selected flag through
     * getDataList() changes this group's state.
     */
    private List<DataListBean> dataList;
    private String name;
    private String type;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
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
}
