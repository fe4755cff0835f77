package com.jallaza.aliyun.security.dev.entity;

/**
 * The device facts sent with a security check.
 */
public class AppDeviceInfo {
    private final String root;
    private final String packageSign;
    private final String channel;
    private final String screenResolution;
    private final String brand;
    private final String model;
    private final String imei;
    private final String imsi;
    private final String os;
    private final String os_version;
    private final String geelyDeviceId;

    public AppDeviceInfo(String root, String packageSign, String channel, String screenResolution,
                         String brand, String model, String imei, String imsi, String os,
                         String os_version, String geelyDeviceId) {
        this.root = root;
        this.packageSign = packageSign;
        this.channel = channel;
        this.screenResolution = screenResolution;
        this.brand = brand;
        this.model = model;
        this.imei = imei;
        this.imsi = imsi;
        this.os = os;
        this.os_version = os_version;
        this.geelyDeviceId = geelyDeviceId;
    }

    public String getRoot() {
        return root;
    }

    public String getPackageSign() {
        return packageSign;
    }

    public String getChannel() {
        return channel;
    }

    public String getScreenResolution() {
        return screenResolution;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getOs() {
        return os;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getGeelyDeviceId() {
        return geelyDeviceId;
    }
}
