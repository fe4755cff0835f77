/*
 * Serializable request body for sharing a key. The vehicle and temId pick the key, sharedId is who
 * receives it, and the rest bounds its use.
 */
package com.galmevik.model.requestbean;

import java.io.Serializable;

/**
 * Request body of a shared digital key.
 */
public class CreateShareDKRequestBody implements Serializable {
    private String vin;
    private String temId;
    /**
     * This is the only field here that names a second user, the one the key is shared with.
     */
    private String sharedId;
    /**
     * These are longs in the same unit DKDetailsEntity uses, and both are sent as 0 if never set.
     */
    private long startTime;
    private long endTime;
    /**
     * This is a primitive int, so it is sent as 0, the owner type, unless it is set explicitly.
     */
    private int keyType;
    /**
     * This is sent as 0 when never set.
     */
    private int times;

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

    public String getSharedId() {
        return sharedId;
    }

    public void setSharedId(String sharedId) {
        this.sharedId = sharedId;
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
