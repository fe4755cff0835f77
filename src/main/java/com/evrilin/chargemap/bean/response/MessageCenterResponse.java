/*
 * Represents one message entry: order ids and number, station id and name, remarks, tips and an
 * int type code, each with a plain accessor.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterResponse implements Serializable {
    /**
     * orderBaseId, orderDetailId and orderNo are separate strings with nothing tying them
     * together, so any of them may be null while the others are set.
     */
    private String orderBaseId;
    private String orderDetailId;
    private String orderNo;
    private String remarks;
    private String stationId;
    private String stationName;
    /**
     * tips and remarks are independent free text.
     */
    private String tips;
    /**
     * A raw int code: 0 is both the default and a possible sent value, and no constants here say
     * which codes exist.
     */
    private int type;

    public String getOrderBaseId() {
        return orderBaseId;
    }

    public void setOrderBaseId(String orderBaseId) {
        this.orderBaseId = orderBaseId;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
