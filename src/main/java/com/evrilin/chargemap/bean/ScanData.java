/*
 * Pairs an integer source type with a station id. The only constructor requires both values, so
 * there is no no-argument way to build one, though the setters can replace either value later.
 */
package com.evrilin.chargemap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanData implements Serializable {
    private int fromType;
    private String stationId;

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public ScanData(int fromType, String stationId) {
        this.fromType = fromType;
        this.stationId = stationId;
    }
}
