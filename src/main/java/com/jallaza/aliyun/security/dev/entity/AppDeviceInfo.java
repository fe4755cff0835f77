/*
 * Holds the device facts that SecurityDeviceManager gathers, each as a String with a plain getter
 * and setter. Nothing is validated or defaulted here, so an unset field stays null.
 */
package com.jallaza.aliyun.security.dev.entity;

/**
 * The device's facts sent with a secured request; every value is kept as a String.
 */
public class AppDeviceInfo {

    /**
     * Holds the text "true" or "false" as written by SecurityDeviceManager, not a boolean.
     */
    private String root;
    /**
     * The MD5 text of the first signing certificate, or empty when it cannot be read.
     */
    private String packageSign;
    private String channel;
    /**
     * Width then height in pixels, joined by an x, such as "1080x2400".
     */
    private String screenResolution;
    private String brand;
    private String model;
    /**
     * imei and imsi are empty rather than null when READ_PHONE_STATE is not granted or the system
     * refuses them.
     */
    private String imei;
    private String imsi;
    private String os;
    /**
     * Holds the API level number, while os holds the release name.
     */
    private String os_version;
    private String geelyDeviceId;

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getPackageSign() {
        return packageSign;
    }

    public void setPackageSign(String packageSign) {
        this.packageSign = packageSign;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getScreenResolution() {
        return screenResolution;
    }

    public void setScreenResolution(String screenResolution) {
        this.screenResolution = screenResolution;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getGeelyDeviceId() {
        return geelyDeviceId;
    }

    public void setGeelyDeviceId(String geelyDeviceId) {
        this.geelyDeviceId = geelyDeviceId;
    }
}
