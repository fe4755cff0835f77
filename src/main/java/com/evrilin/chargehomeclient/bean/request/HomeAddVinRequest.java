/*
 * Mutable holder of the pile id, VIN code and display name that a car binding needs; each setter
 * just stores its argument and each getter returns it unchanged.
 */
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

    public String getHolderId() {
        return holderId;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
