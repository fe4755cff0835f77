/*
 * Marker payload with public, directly mutable fields for a station id and a boolean flag. The
 * one-argument constructor leaves isExcellent false.
 */
package com.evrilin.chargemap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationMarkerData implements Serializable {
    public boolean isExcellent;
    public String stationId;

    public StationMarkerData(String stationId) {
        this.stationId = stationId;
    }

    public StationMarkerData(String stationId, boolean isExcellent) {
        this.stationId = stationId;
        this.isExcellent = isExcellent;
    }
}
