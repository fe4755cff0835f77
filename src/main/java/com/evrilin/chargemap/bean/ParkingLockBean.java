/*
 * Serializable summary of a station's parking locks: name, address, operator avatar, available and
 * total counts, and a list of ParkingLockItem entries. The counts are strings, so any arithmetic
 * or comparison on them needs parsing first.
 */
package com.evrilin.chargemap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkingLockBean implements Serializable {
    /**
     * Available and total counts are set separately; nothing here keeps available at or below
     * total.
     */
    private String availableLockNum;
    private String operatorAvatar;
    /**
     * The getter returns the held list itself, not a copy, and it is null until set.
     */
    private List<ParkingLockItem> parkingLockVoList;
    private String stationAddress;
    private String stationName;
    private String totalLockNum;

    public String getAvailableLockNum() {
        return availableLockNum;
    }

    public void setAvailableLockNum(String availableLockNum) {
        this.availableLockNum = availableLockNum;
    }

    public String getOperatorAvatar() {
        return operatorAvatar;
    }

    public void setOperatorAvatar(String operatorAvatar) {
        this.operatorAvatar = operatorAvatar;
    }

    public List<ParkingLockItem> getParkingLockVoList() {
        return parkingLockVoList;
    }

    public void setParkingLockVoList(List<ParkingLockItem> parkingLockVoList) {
        this.parkingLockVoList = parkingLockVoList;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getTotalLockNum() {
        return totalLockNum;
    }

    public void setTotalLockNum(String totalLockNum) {
        this.totalLockNum = totalLockNum;
    }
}
