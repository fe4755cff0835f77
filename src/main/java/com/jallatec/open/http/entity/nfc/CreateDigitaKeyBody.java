/*
 * Collects the five string fields of a digital key request, each kept private behind a getter and
 * setter that store and return the value unchanged, with no validation.
 */
package com.jallatec.open.http.entity.nfc;

import java.io.Serializable;

/**
 * Request body of an NFC digital key for a vehicle and this phone.
 */
public class CreateDigitaKeyBody implements Serializable {
    /**
     * Every field starts null, and stays null in the body unless its setter is called before the
     * body is used.
     */
    private String vin;
    private String temId;
    private String phoneId;
    private String phoneModel;
    private String source;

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

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
