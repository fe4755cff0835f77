/*
 * Describes one station entry: name, id, address and position, connector counts, fees, distance,
 * tags, activity types and several flags. SearchMapResponse holds a list of these as its records.
 * Every field is read and written only through its getter and setter, with no checking or derived
 * values.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Distinct from the nested OrderListResponse.RecordsBean despite the shared simple name. Code in
 * this package that writes RecordsBean gets this class unless that code is inside
 * OrderListResponse.
 */
public class RecordsBean implements Serializable {
    private int ableAcCount;
    private int ableDcCount;
    /**
     * acCount and ableAcCount, and the matching dc pair, are separate ints. Nothing here keeps the
     * able count at or below the total, so callers should not rely on that.
     */
    private int acCount;
    /**
     * Integer elements are boxed, so an element can be null, and unboxing a null element into an
     * int throws NullPointerException.
     */
    private List<Integer> activityTypes;
    private String address;
    private String channelElectricFee;
    private int dcCount;
    /**
     * distance is a String while lat and lng are doubles. It is not computed from them here, so
     * changing the position does not change it.
     */
    private String distance;
    private String electricFee;
    private String highQualityTagUrl;
    /**
     * Primitive doubles default to 0.0, so a record that never sets a position reads as 0.0, 0.0
     * rather than as missing.
     */
    private double lat;
    private int latelyUseTimes;
    private double lng;
    private String operatorAvatar;
    private boolean selfOperateFlag;
    private boolean send2CarFlag;
    private String serviceTime;
    private String stationId;
    private String stationName;
    private int stationStatus;
    /**
     * TagResponse entries are stored in the list as given; for the record to serialize,
     * TagResponse must be Serializable too.
     */
    private List<TagResponse> stationTagList;

    public int getAbleAcCount() {
        return ableAcCount;
    }

    public void setAbleAcCount(int ableAcCount) {
        this.ableAcCount = ableAcCount;
    }

    public int getAbleDcCount() {
        return ableDcCount;
    }

    public void setAbleDcCount(int ableDcCount) {
        this.ableDcCount = ableDcCount;
    }

    public int getAcCount() {
        return acCount;
    }

    public void setAcCount(int acCount) {
        this.acCount = acCount;
    }

    public List<Integer> getActivityTypes() {
        return activityTypes;
    }

    public void setActivityTypes(List<Integer> activityTypes) {
        this.activityTypes = activityTypes;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChannelElectricFee() {
        return channelElectricFee;
    }

    public void setChannelElectricFee(String channelElectricFee) {
        this.channelElectricFee = channelElectricFee;
    }

    public int getDcCount() {
        return dcCount;
    }

    public void setDcCount(int dcCount) {
        this.dcCount = dcCount;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getElectricFee() {
        return electricFee;
    }

    public void setElectricFee(String electricFee) {
        this.electricFee = electricFee;
    }

    public String getHighQualityTagUrl() {
        return highQualityTagUrl;
    }

    public void setHighQualityTagUrl(String highQualityTagUrl) {
        this.highQualityTagUrl = highQualityTagUrl;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getLatelyUseTimes() {
        return latelyUseTimes;
    }

    public void setLatelyUseTimes(int latelyUseTimes) {
        this.latelyUseTimes = latelyUseTimes;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getOperatorAvatar() {
        return operatorAvatar;
    }

    public void setOperatorAvatar(String operatorAvatar) {
        this.operatorAvatar = operatorAvatar;
    }

    public boolean isSelfOperateFlag() {
        return selfOperateFlag;
    }

    public void setSelfOperateFlag(boolean selfOperateFlag) {
        this.selfOperateFlag = selfOperateFlag;
    }

    public boolean isSend2CarFlag() {
        return send2CarFlag;
    }

    public void setSend2CarFlag(boolean send2CarFlag) {
        this.send2CarFlag = send2CarFlag;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public int getStationStatus() {
        return stationStatus;
    }

    public void setStationStatus(int stationStatus) {
        this.stationStatus = stationStatus;
    }

    public List<TagResponse> getStationTagList() {
        return stationTagList;
    }

    public void setStationTagList(List<TagResponse> stationTagList) {
        this.stationTagList = stationTagList;
    }

    public static class Reply implements Serializable {
    }
}
