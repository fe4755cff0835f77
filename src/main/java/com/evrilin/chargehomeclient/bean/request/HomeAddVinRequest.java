package com.evrilin.chargehomeclient.bean.request;

/**
 * Adds a car (VIN) to a pile.
 */
public class HomeAddVinRequest {
    private String holderId;
    private String vinCode;
    private String name;

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public void setName(String name) {
        this.name = name;
    }
}
