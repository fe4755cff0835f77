package com.galmevik.model.entity;

import java.io.Serializable;

/**
 * A vehicle's digital key activation state: the phone that holds it and its key id (activeStatus 1: active, 0: not active, else: key no longer valid).
 */
public class DKStatusEntity implements Serializable {
    private String digitalKeyId;
    private String phoneId;
    private String activeStatus;

    public String getDigitalKeyId() {
        return digitalKeyId;
    }

    public void setDigitalKeyId(String digitalKeyId) {
        this.digitalKeyId = digitalKeyId;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }
}
