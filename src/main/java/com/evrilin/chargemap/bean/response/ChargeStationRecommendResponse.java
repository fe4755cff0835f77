/*
 * Describes one recommended station: AC and DC connector totals and available counts, fee strings,
 * position as strings, flags, a status code, an array of activity codes and a list of tags of a
 * nested type. Accessors only store and return values, and nothing checks that available counts
 * stay within their totals.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeStationRecommendResponse implements Serializable {
    /**
     * ableAcCount pairs with acCount, and ableDcCount with dcCount. All four are strings, so
     * arithmetic needs parsing: "3" + "2" concatenates to "32" rather than giving 5.
     */
    private String ableAcCount;
    private String ableDcCount;
    private String acCount;
    /**
     * This is a boxed Integer array, so elements can be null, and unboxing a null element throws
     * NullPointerException. The setter stores the caller's array and the getter returns that same
     * array, so writes through either side are shared.
     */
    private Integer[] activityTypes;
    /**
     * channelElectricFee and electricFee are independent strings with no rule between them.
     */
    private String channelElectricFee;
    private String dcCount;
    private String electricFee;
    private String highQualityTagUrl;
    /**
     * Position is held as strings, as in ChargeStationDetailResponse, not as doubles as in
     * ChargeStationListResponse.
     */
    private String lat;
    private String latelyUseTimes;
    private String lng;
    private String operatorAvatar;
    private boolean selfOperateFlag;
    private boolean send2CarFlag;
    private String serviceTime;
    private String stationId;
    private String stationName;
    /**
     * A raw int code that reads 0 when unset.
     */
    private int stationStatus;
    /**
     * Uses the nested StationTagList, not TagResponse. It is null until set and stored by
     * reference.
     */
    private List<StationTagList> stationTagList;

    public String getAbleAcCount() {
        return ableAcCount;
    }

    public void setAbleAcCount(String ableAcCount) {
        this.ableAcCount = ableAcCount;
    }

    public String getAbleDcCount() {
        return ableDcCount;
    }

    public void setAbleDcCount(String ableDcCount) {
        this.ableDcCount = ableDcCount;
    }

    public String getAcCount() {
        return acCount;
    }

    public void setAcCount(String acCount) {
        this.acCount = acCount;
    }

    public Integer[] getActivityTypes() {
        return activityTypes;
    }

    public void setActivityTypes(Integer[] activityTypes) {
        this.activityTypes = activityTypes;
    }

    public String getChannelElectricFee() {
        return channelElectricFee;
    }

    public void setChannelElectricFee(String channelElectricFee) {
        this.channelElectricFee = channelElectricFee;
    }

    public String getDcCount() {
        return dcCount;
    }

    public void setDcCount(String dcCount) {
        this.dcCount = dcCount;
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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLatelyUseTimes() {
        return latelyUseTimes;
    }

    public void setLatelyUseTimes(String latelyUseTimes) {
        this.latelyUseTimes = latelyUseTimes;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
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

    public List<StationTagList> getStationTagList() {
        return stationTagList;
    }

    public void setStationTagList(List<StationTagList> stationTagList) {
        this.stationTagList = stationTagList;
    }

    /**
     * A static nested tag holder with three string parts. tagType is a string, so matching on it
     * needs equals, not ==.
     */
    public static class StationTagList implements Serializable {
        private String tagDesc;
        private String tagType;
        private String tagValue;

        public String getTagDesc() {
            return tagDesc;
        }

        public void setTagDesc(String tagDesc) {
            this.tagDesc = tagDesc;
        }

        public String getTagType() {
            return tagType;
        }

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }
    }
}
