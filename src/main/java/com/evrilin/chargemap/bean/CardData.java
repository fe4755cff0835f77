/*
 * Serializable holder of a list of recommended-station responses, with an index, a direction and a
 * station id, all set and read through plain getters and setters.
 */
package com.evrilin.chargemap.bean;

import com.evrilin.chargemap.bean.response.ChargeStationRecommendResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardData implements Serializable {
    private int direction;
    private int index;
    /**
     * getList returns the stored list itself, not a copy, so a caller's changes show here too; it
     * is null until setList.
     */
    private List<ChargeStationRecommendResponse> list;
    private String stationId;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<ChargeStationRecommendResponse> getList() {
        return list;
    }

    public void setList(List<ChargeStationRecommendResponse> list) {
        this.list = list;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
