/*
 * Mutable holder describing a software release for a single vehicle, with its change notes and
 * version identifiers, plus a flag that tells receivers whether to open the update dialog on their
 * own.
 */
package com.jallaza.market.energy.common.event;

public class CarUiReleaseEnent {
    private String changeLog;       //版本新更介绍
    private String modelCode;       //车型类型
    private String releaseTag;      //版本号
    private String vin;             //车辆序列号
    /**
     * Minimum version kept as a String, not a number, and null until set.
     */
    private String minVersionCode;
    /**
     * Defaults to false, so the update dialog is not requested automatically unless the sender
     * sets it.
     */
    private boolean autoShowUpdateDialog;

    public String getMinVersionCode() {
        return minVersionCode;
    }

    public void setMinVersionCode(String minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getReleaseTag() {
        return releaseTag;
    }

    public void setReleaseTag(String releaseTag) {
        this.releaseTag = releaseTag;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public boolean isAutoShowUpdateDialog() {
        return autoShowUpdateDialog;
    }

    public void setAutoShowUpdateDialog(boolean autoShowUpdateDialog) {
        this.autoShowUpdateDialog = autoShowUpdateDialog;
    }
}
