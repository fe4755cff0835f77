/*
 * Serializable bean, so it can travel in Intent extras or a Bundle, with a getter and setter for
 * each field. It is filled from the DK manager's responses, and values missing from the data stay
 * null or 0. The startTime, endTime, keyType and times fields have the same names and types as in
 * CreateShareDKRequestBody, so a shared key's request values can be copied straight across.
 */
package com.galmevik.model.entity;

import java.io.Serializable;

/**
 * A digital key's details: key data, communication and identity keys, holder, validity (seconds) and type (0: owner, 1: shared).
 */
public class DKDetailsEntity implements Serializable {
    private String digitalKeyId;
    private String digitalKey;
    private String communicateKey;
    private String identityKey;
    private String vin;
    /**
     * This is the same kind of phone identifier that DKStatusEntity and CreateMasterDkRequestBody
     * carry, so records can be matched on it.
     */
    private String phoneId;
    /**
     * Both times are primitive longs, so a missing value reads as 0 rather than null.
     */
    private long startTime;
    private long endTime;
    /**
     * This is a primitive int, so a missing value reads as 0, the owner type.
     */
    private int keyType;
    /**
     * This is a primitive int that defaults to 0 when absent.
     */
    private int times;

    public String getDigitalKeyId() {
        return digitalKeyId;
    }

    public void setDigitalKeyId(String digitalKeyId) {
        this.digitalKeyId = digitalKeyId;
    }

    public String getDigitalKey() {
        return digitalKey;
    }

    public void setDigitalKey(String digitalKey) {
        this.digitalKey = digitalKey;
    }

    public String getCommunicateKey() {
        return communicateKey;
    }

    public void setCommunicateKey(String communicateKey) {
        this.communicateKey = communicateKey;
    }

    public String getIdentityKey() {
        return identityKey;
    }

    public void setIdentityKey(String identityKey) {
        this.identityKey = identityKey;
    }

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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
