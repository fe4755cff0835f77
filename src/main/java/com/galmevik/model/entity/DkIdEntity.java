package com.galmevik.model.entity;

import java.io.Serializable;

/**
 * The id of a digital key the DK manager made.
 */
public class DkIdEntity implements Serializable {
    private String digitalKeyId;

    public String getDigitalKeyId() {
        return digitalKeyId;
    }

    public void setDigitalKeyId(String digitalKeyId) {
        this.digitalKeyId = digitalKeyId;
    }
}
