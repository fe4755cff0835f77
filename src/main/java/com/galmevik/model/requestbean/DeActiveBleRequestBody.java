/*
 * Serializable request body naming the vehicle by vin and temId. It is the smallest of these
 * bodies and carries no phone or key id.
 */
package com.galmevik.model.requestbean;

import java.io.Serializable;

/**
 * Request body of a key's deactivation.
 */
public class DeActiveBleRequestBody implements Serializable {
    private String vin;
    private String temId;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getTemId() {
        return temId;
    }

    public void setTemId(String temId) {
        this.temId = temId;
    }
}
