/*
 * Holds one search history entry: an address, a station id and a station name, with a
 * latitude/longitude pair and an integer type. All fields are reached through plain getters and
 * setters.
 */
package com.evrilin.chargemap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultHistoryBean implements Serializable {
    private String address;
    private String chargeStationId;
    private double lat;
    private double lng;
    private String stationName;
    /**
     * This class gives type no meaning; it is stored as given and reads 0 when unset. The String
     * fields read null until set, and the coordinates read 0.0.
     */
    private int type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChargeStationId() {
        return chargeStationId;
    }

    public void setChargeStationId(String chargeStationId) {
        this.chargeStationId = chargeStationId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
