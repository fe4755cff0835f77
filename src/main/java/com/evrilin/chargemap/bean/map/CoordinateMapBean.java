/*
 * Snapshot of map state: the current city and position, a marker centre with its address and
 * coordinates, a distance, a zoom level, and the northeast and southwest HHLatLng corners. Only
 * plain getters and setters exist, so nothing recomputes the corners, distance or zoom when
 * another field changes. Whoever fills the bean keeps these consistent.
 */
package com.evrilin.chargemap.bean.map;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoordinateMapBean implements Serializable {
    private String currentCity;
    /**
     * The current position and the marker centre are two independent coordinate pairs, and setting
     * one never touches the other.
     */
    private double currentLat;
    private double currentLon;
    /**
     * A whole number whose unit this class does not fix; it defaults to 0.
     */
    private long distance;
    private String markerCenterAddress;
    private double markerCenterLat;
    private double markerCenterLon;
    /**
     * Corner objects are stored by reference, and HHLatLng exposes public mutable fields, so
     * changing a corner object elsewhere also moves this bean's bounds. Both corners are null
     * until set.
     */
    private HHLatLng northeastLatLng;
    private HHLatLng southwestLatLng;
    private int zoom;

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public double getCurrentLat() {
        return currentLat;
    }

    public void setCurrentLat(double currentLat) {
        this.currentLat = currentLat;
    }

    public double getCurrentLon() {
        return currentLon;
    }

    public void setCurrentLon(double currentLon) {
        this.currentLon = currentLon;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public String getMarkerCenterAddress() {
        return markerCenterAddress;
    }

    public void setMarkerCenterAddress(String markerCenterAddress) {
        this.markerCenterAddress = markerCenterAddress;
    }

    public double getMarkerCenterLat() {
        return markerCenterLat;
    }

    public void setMarkerCenterLat(double markerCenterLat) {
        this.markerCenterLat = markerCenterLat;
    }

    public double getMarkerCenterLon() {
        return markerCenterLon;
    }

    public void setMarkerCenterLon(double markerCenterLon) {
        this.markerCenterLon = markerCenterLon;
    }

    public HHLatLng getNortheastLatLng() {
        return northeastLatLng;
    }

    public void setNortheastLatLng(HHLatLng northeastLatLng) {
        this.northeastLatLng = northeastLatLng;
    }

    public HHLatLng getSouthwestLatLng() {
        return southwestLatLng;
    }

    public void setSouthwestLatLng(HHLatLng southwestLatLng) {
        this.southwestLatLng = southwestLatLng;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }
}
