/*
 * Serializable result of an activation: the key id and its status. The status is kept as a string,
 * as in DKStatusEntity, so it must be compared as text and not as a number.
 */
package com.galmevik.model.entity;

import java.io.Serializable;

/**
 * The result of activating a digital key.
 */
public class DkActiveEntity implements Serializable {
    private String digitalKeyId;
    private String activeStatus;

    public String getDigitalKeyId() {
        return digitalKeyId;
    }

    public void setDigitalKeyId(String digitalKeyId) {
        this.digitalKeyId = digitalKeyId;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }
}
