/*
 * A mutable location result with its coordinates, the address text and the adCode string, all
 * public and all set together by the constructor.
 */
package com.evrilin.common.bean;

/**
 * 一次定位结果
 */
public class HHLocation {
    public double latitude;
    public double longitude;
    public String address;
    public String adCode;

    public HHLocation(double latitude, double longitude, String address, String adCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.adCode = adCode;
    }
}
