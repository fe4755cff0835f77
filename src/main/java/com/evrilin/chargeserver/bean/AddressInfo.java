package com.evrilin.chargeserver.bean;

/**
 * A pickup address: its position (degrees, as text), region and the text shown.
 */
public class AddressInfo {
    public String longitude = "";
    public String latitude = "";
    public String province = "";
    public String city = "";
    public String distinct = "";
    public String distinctCode = "";
    public String address = "";
    public String markerAddress = "";
}
