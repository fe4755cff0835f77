/*
 * Plain data holder for network and lbs details, all stored as strings: network type, wifi name
 * and signal level, IP, an lbs enabled flag and its latitude and longitude. The fields are
 * private, so they are read and written only through the getters and setters, which do no checking
 * or conversion.
 */
package com.jallaza.aliyun.security.dev.entity;

public class EnvironmentInfo {

    private String networktype;
    private String wifi_name;
    private String wifi_signal_level;
    private String ip;
    /**
     * Kept as a String rather than a boolean, so callers compare text, and it stays null until
     * set.
     */
    private String is_lbs_enabled;
    /**
     * The coordinates start as empty strings while every other field starts as null, so their
     * getters return non-null until null is set explicitly.
     */
    private String lbs_latitude = "";
    private String lbs_longitude = "";

    public String getNetworktype() {
        return networktype;
    }

    public void setNetworktype(String networktype) {
        this.networktype = networktype;
    }

    public String getWifi_name() {
        return wifi_name;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }

    public String getWifi_signal_level() {
        return wifi_signal_level;
    }

    public void setWifi_signal_level(String wifi_signal_level) {
        this.wifi_signal_level = wifi_signal_level;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIs_lbs_enabled() {
        return is_lbs_enabled;
    }

    public void setIs_lbs_enabled(String is_lbs_enabled) {
        this.is_lbs_enabled = is_lbs_enabled;
    }

    public String getLbs_latitude() {
        return lbs_latitude;
    }

    public void setLbs_latitude(String lbs_latitude) {
        this.lbs_latitude = lbs_latitude;
    }

    public String getLbs_longitude() {
        return lbs_longitude;
    }

    public void setLbs_longitude(String lbs_longitude) {
        this.lbs_longitude = lbs_longitude;
    }
}
