/*
 * Holds the full description of one charging station as a mutable, serializable bean made of text
 * fields, flags, two int codes, a nested links object and three lists. Every member is a plain
 * get/set or is/set pair with no logic, so nothing is computed or validated. Unset fields keep
 * Java defaults: null for references, false for booleans and 0 for ints. Setters store the given
 * list or object reference as is, and getters return that same reference, so editing a returned
 * list changes this bean.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Because the class is Serializable, Java serialization of an instance also writes the nested
 * ChargingInstructionDTO and the list contents. Each object placed in those fields must itself be
 * serializable at run time, or writeObject fails with NotSerializableException.
 */
public class ChargeStationDetailResponse implements Serializable {
    private String address;
    private String channelElectricFee;
    private boolean channelSelfOperateFlag;
    /**
     * The nested type is static, so it can be created and serialized without an enclosing
     * ChargeStationDetailResponse. This field stays null until set.
     */
    private ChargingInstructionDTO chargingInstructionDTO;
    /**
     * electricFee and channelElectricFee are two independent strings. Nothing here links them to
     * each other or to the per-period entries in electricFeeList.
     */
    private String electricFee;
    /**
     * Holds the list passed to the setter, not a copy, and is null until set, so callers must
     * check it before iterating. Each ElectricFeeListBean carries its own marketingPriceFlag,
     * which is not kept in step with the one on this class.
     */
    private List<ElectricFeeListBean> electricFeeList;
    /**
     * gwddFlag and gwddPriceMessage are set separately, so setting the flag neither fills nor
     * clears the message.
     */
    private boolean gwddFlag;
    private String gwddPriceMessage;
    private String holdRuleDesc;
    /**
     * Latitude and longitude are strings here, unlike the double fields in
     * ChargeStationListResponse, so numeric use needs parsing. Double.parseDouble throws on null
     * or non-numeric text.
     */
    private String lat;
    private String latelyUseTimes;
    private String lng;
    private boolean marketingPriceFlag;
    private String newHighQualityTagUrl;
    private String operatorAvatar;
    private String operatorName;
    private String parkingFeeInfo;
    /**
     * parkingLockFlag and parkingLockType are independent: the type can be nonzero while the flag
     * is false, since nothing checks the two together.
     */
    private boolean parkingLockFlag;
    /**
     * parkingLockType and stationStatus are raw int codes with no named constants here. 0 is both
     * the default and a possible sent value, so an unset field cannot be told apart from a sent 0.
     */
    private int parkingLockType;
    private String peaseScore;
    /**
     * Stored and returned by reference, like electricFeeList. stationRoadBookFlag is a separate
     * boolean and is not derived from whether this list is empty.
     */
    private List<RoadBookInfo> roadBookBackgroundVoList;
    private boolean selfOperateFlag;
    private boolean send2CarFlag;
    private String serviceTime;
    private String stationId;
    private String stationName;
    private boolean stationRoadBookFlag;
    private int stationStatus;
    /**
     * Elements are TagResponse, a different type from the nested StationTagList in
     * ChargeStationRecommendResponse, so tags cannot be moved between the two responses without
     * conversion.
     */
    private List<TagResponse> stationTagList;
    private String tips;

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

    /**
     * Boolean getters use the JavaBeans is prefix, so bean tools see a property named
     * channelSelfOperateFlag.
     */
    public boolean isChannelSelfOperateFlag() {
        return channelSelfOperateFlag;
    }

    public void setChannelSelfOperateFlag(boolean channelSelfOperateFlag) {
        this.channelSelfOperateFlag = channelSelfOperateFlag;
    }

    public ChargingInstructionDTO getChargingInstructionDTO() {
        return chargingInstructionDTO;
    }

    public void setChargingInstructionDTO(ChargingInstructionDTO chargingInstructionDTO) {
        this.chargingInstructionDTO = chargingInstructionDTO;
    }

    public String getElectricFee() {
        return electricFee;
    }

    public void setElectricFee(String electricFee) {
        this.electricFee = electricFee;
    }

    public List<ElectricFeeListBean> getElectricFeeList() {
        return electricFeeList;
    }

    public void setElectricFeeList(List<ElectricFeeListBean> electricFeeList) {
        this.electricFeeList = electricFeeList;
    }

    public boolean isGwddFlag() {
        return gwddFlag;
    }

    public void setGwddFlag(boolean gwddFlag) {
        this.gwddFlag = gwddFlag;
    }

    public String getGwddPriceMessage() {
        return gwddPriceMessage;
    }

    public void setGwddPriceMessage(String gwddPriceMessage) {
        this.gwddPriceMessage = gwddPriceMessage;
    }

    public String getHoldRuleDesc() {
        return holdRuleDesc;
    }

    public void setHoldRuleDesc(String holdRuleDesc) {
        this.holdRuleDesc = holdRuleDesc;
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

    public boolean isMarketingPriceFlag() {
        return marketingPriceFlag;
    }

    public void setMarketingPriceFlag(boolean marketingPriceFlag) {
        this.marketingPriceFlag = marketingPriceFlag;
    }

    public String getNewHighQualityTagUrl() {
        return newHighQualityTagUrl;
    }

    public void setNewHighQualityTagUrl(String newHighQualityTagUrl) {
        this.newHighQualityTagUrl = newHighQualityTagUrl;
    }

    public String getOperatorAvatar() {
        return operatorAvatar;
    }

    public void setOperatorAvatar(String operatorAvatar) {
        this.operatorAvatar = operatorAvatar;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getParkingFeeInfo() {
        return parkingFeeInfo;
    }

    public void setParkingFeeInfo(String parkingFeeInfo) {
        this.parkingFeeInfo = parkingFeeInfo;
    }

    public boolean isParkingLockFlag() {
        return parkingLockFlag;
    }

    public void setParkingLockFlag(boolean parkingLockFlag) {
        this.parkingLockFlag = parkingLockFlag;
    }

    public int getParkingLockType() {
        return parkingLockType;
    }

    public void setParkingLockType(int parkingLockType) {
        this.parkingLockType = parkingLockType;
    }

    public String getPeaseScore() {
        return peaseScore;
    }

    public void setPeaseScore(String peaseScore) {
        this.peaseScore = peaseScore;
    }

    public List<RoadBookInfo> getRoadBookBackgroundVoList() {
        return roadBookBackgroundVoList;
    }

    public void setRoadBookBackgroundVoList(List<RoadBookInfo> roadBookBackgroundVoList) {
        this.roadBookBackgroundVoList = roadBookBackgroundVoList;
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

    public boolean isStationRoadBookFlag() {
        return stationRoadBookFlag;
    }

    public void setStationRoadBookFlag(boolean stationRoadBookFlag) {
        this.stationRoadBookFlag = stationRoadBookFlag;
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

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Holds two link strings side by side. Neither is checked as a URL, and either may be null
     * independently of the other.
     */
    public static class ChargingInstructionDTO implements Serializable {
        private String h5Url;
        private String instructionUrl;

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getInstructionUrl() {
            return instructionUrl;
        }

        public void setInstructionUrl(String instructionUrl) {
            this.instructionUrl = instructionUrl;
        }
    }
}
