/*
 * Holds one vehicle's identifying strings and two flags as private fields, each read and written
 * through a plain getter and setter that store and return the value unchanged, with no checks, so
 * null or empty values are kept as given.
 */
package com.jallatec.open.http.entity;

import java.io.Serializable;

/**
 * One vehicle of the user.
 */
public class TcVehicleProfile implements Serializable {
    private String vin;
    private String modelName;
    private String plateNo;
    private String temId;
    /**
     * Both flags are primitives, so they read false until a setter sets them; isDefaultVehicle and
     * isShared return them as stored.
     */
    private boolean defaultVehicle;
    private boolean shared;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getTemId() {
        return temId;
    }

    public void setTemId(String temId) {
        this.temId = temId;
    }

    public boolean isDefaultVehicle() {
        return defaultVehicle;
    }

    public void setDefaultVehicle(boolean defaultVehicle) {
        this.defaultVehicle = defaultVehicle;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}
