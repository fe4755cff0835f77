/*
 * An immutable pair of latitude and longitude; the constructor takes latitude first, so swapped
 * arguments silently swap the two axes.
 */
package com.evrilin.common.bean;

/**
 * 经纬度坐标
 */
public class CoordinateBean {
    private final double latitude;
    private final double longitude;

    public CoordinateBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
