/*
 * Serializable request body identifying the vehicle, the phone and temId. Its fields are null
 * until set; no checks are made here.
 */
package com.galmevik.model.requestbean;

import java.io.Serializable;

/**
 * Request body of an owner's digital key (create, activate).
 */
public class CreateMasterDkRequestBody implements Serializable {
    private String vin;
    private String phoneId;
    /**
     * temId appears in all three request bodies here (create owner key, create shared key,
     * deactivate).
     */
    private String temId;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getTemId() {
        return temId;
    }

    public void setTemId(String temId) {
        this.temId = temId;
    }
}
