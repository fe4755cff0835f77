/*
 * Response of the parking-lock QR lookup, ScanApi.getLockScanInfo: the station id plus the
 * latitude and longitude, kept as strings. Callers must parse the coordinates before using them as
 * numbers.
 */
package com.evrilin.scan.bean;

/**
 * 车位锁所在的场站
 */
public class LockScanResponse {
    private String stationId;
    private String lat;
    private String lng;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
