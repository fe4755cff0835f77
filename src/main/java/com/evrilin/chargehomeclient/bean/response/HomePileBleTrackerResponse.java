package com.evrilin.chargehomeclient.bean.response;

/**
 * A BLE event sent to tracking.
 */
public class HomePileBleTrackerResponse {
    private String mac;
    private String name;
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
