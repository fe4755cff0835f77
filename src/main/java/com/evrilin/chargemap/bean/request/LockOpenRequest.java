/*
 * Carries a lock id and a station id together with the user's latitude and longitude.
 */
package com.evrilin.chargemap.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockOpenRequest implements Serializable {
    private String outLockId;
    private String stationId;
    /**
     * The coordinates are primitive doubles, so an unset position goes out as 0.0, 0.0 rather than
     * being absent. Set both before sending.
     */
    private double userLat;
    private double userLng;

    public String getOutLockId() {
        return outLockId;
    }

    public void setOutLockId(String outLockId) {
        this.outLockId = outLockId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public double getUserLat() {
        return userLat;
    }

    public void setUserLat(double userLat) {
        this.userLat = userLat;
    }

    public double getUserLng() {
        return userLng;
    }

    public void setUserLng(double userLng) {
        this.userLng = userLng;
    }
}
