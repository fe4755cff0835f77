/*
 * Holds a version warning for one device: a low-version flag, the holder id and the reminder text.
 * Each is read and written through plain accessors with no checks.
 */
package com.evrilin.chargehomeclient.bean;

public class VersionWarnBean {

    private boolean isLowVersion;

    // 设备持有id
    private String holderId;

    // 提醒内容
    private String remindDesc;

    public String getRemindDesc() {
        return remindDesc;
    }

    public void setRemindDesc(String remindDesc) {
        this.remindDesc = remindDesc;
    }

    public boolean isLowVersion() {
        return isLowVersion;
    }

    public void setLowVersion(boolean lowVersion) {
        isLowVersion = lowVersion;
    }

    public String getHolderId() {
        return holderId;
    }

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }
}
