/*
 * Wraps the bound-vehicle list that getBindVehicleList returns inside CarShareResult; list stays
 * null when the response has no list field.
 */
package com.jallatec.carShare.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取绑定车辆信息
 */
public class BindVehicleList implements Serializable {

    /**
     * 绑定信息
     */
    List<BindVehicle> list;

    public List<BindVehicle> getList() {
        return list;
    }

    public void setList(List<BindVehicle> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "BindVehicleList{" +
                "list=" + list +
                '}';
    }
}
