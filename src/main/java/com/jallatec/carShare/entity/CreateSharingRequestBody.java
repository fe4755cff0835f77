/*
 * Request body for createSharing, which Gson turns into JSON from its fields rather than its
 * getters, so each JSON key equals a field name. The constructor fills the vehicle, owner,
 * borrower phone and permission settings. The remaining borrower details, times, pickup and return
 * places, permission array and remark are set afterwards through setters. Under Gson's default
 * settings, null String fields and a null userCarPermission are left out of the JSON. The int,
 * long and boolean fields are always written, as 0 or false when never set.
 */
package com.jallatec.carShare.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * createSharingRequestBody
 */
public class CreateSharingRequestBody implements Serializable {
    /**
     * vin
     */
    String vin;
    /**
     * temUuid
     */
    String temId;
    /**
     * 车主ID
     */
    String ownerId;
    /**
     * 车主电话
     */
    String ownerPhone;
    /**
     * 车主名称
     */
    String ownerName;
    /**
     * 车主头像
     */
    String ownerPhoto;
    /**
     * 车主邮箱
     */
    String ownerEmail;
    /**
     * 借车人电话
     */
    String toUserPhone;
    /**
     * 借车人ID
     */
    String toUserId;
    /**
     * 借车人邮箱
     */
    String toUserEmail;
    /**
     * 借车人名称
     */
    String toUserName;
    /**
     * 借车人头像
     */
    String toUserPhoto;
    /**
     * 借车群ID
     */
    String toGroupId;
    /**
     * 系统类型
     */
    String systemType;
    /**
     * 钥匙次数
     */
    int ignitionTimes;
    /**
     * 是否指定钥匙次数
     */
    boolean setIgnitionTimes;
    /**
     * 车速限制
     */
    int limitedSpeed;
    /**
     * 支持子共享
     */
    int supportSubSharing;
    /**
     * 共享类型
     */
    int shareType;
    /**
     * 安全功能显示管理
     */
    int functionType;
    /**
     * 借车人权限
     */
    int function;
    /**
     * 共享开始时间
     */
    long startTime;
    /**
     * 共享结束时间
     */
    long endTime;
    /**
     * 取车地址
     */
    String pickupAddress;
    /**
     * 取车经度
     */
    String pickupLongitude;
    /**
     * 取车纬度
     */
    String pickupLatitude;
    /**
     * 还车地址
     */
    String returnAddress;
    /**
     * 还车经度
     */
    String returnLongitude;
    /**
     * 还车纬度
     */
    String returnLatitude;
    /**
     * 用车权限
     */
    int[] userCarPermission;
    /**
     * 备注
     */
    String remark;

    /**
     * startTime and endTime are primitive longs with no range check; a body built only through the
     * constructor sends both as 0.
     */
    public long getEndTime() {
        return endTime;
    }

    public int getFunction() {
        return function;
    }

    public int getFunctionType() {
        return functionType;
    }

    /**
     * ignitionTimes is sent next to the boolean setIgnitionTimes; both are primitives, so both
     * appear in every JSON body, as 0 and false if untouched.
     */
    public int getIgnitionTimes() {
        return ignitionTimes;
    }

    public int getLimitedSpeed() {
        return limitedSpeed;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public String getOwnerPhoto() {
        return ownerPhoto;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    /**
     * Coordinates are kept as Strings, so Gson writes them as quoted JSON strings; no parsing or
     * range check happens here.
     */
    public String getPickupLatitude() {
        return pickupLatitude;
    }

    public String getPickupLongitude() {
        return pickupLongitude;
    }

    public String getRemark() {
        return remark;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public String getReturnLatitude() {
        return returnLatitude;
    }

    public String getReturnLongitude() {
        return returnLongitude;
    }

    public int getShareType() {
        return shareType;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getSupportSubSharing() {
        return supportSubSharing;
    }

    public String getSystemType() {
        return systemType;
    }

    public String getTemId() {
        return temId;
    }

    /**
     * toGroupId and the borrower fields other than toUserPhone start null and are omitted from the
     * JSON until set.
     */
    public String getToGroupId() {
        return toGroupId;
    }

    public String getToUserEmail() {
        return toUserEmail;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getToUserPhone() {
        return toUserPhone;
    }

    public String getToUserPhoto() {
        return toUserPhoto;
    }

    /**
     * Returns the stored array itself, so writing into it changes what this body will send.
     */
    public int[] getUserCarPermission() {
        return userCarPermission;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Getter for the field named setIgnitionTimes; Gson ignores accessor names, so the JSON key is
     * setIgnitionTimes, not ignitionTimes or isSetIgnitionTimes.
     */
    public boolean isSetIgnitionTimes() {
        return setIgnitionTimes;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void setIgnitionTimes(int ignitionTimes) {
        this.ignitionTimes = ignitionTimes;
    }

    public void setLimitedSpeed(int limitedSpeed) {
        this.limitedSpeed = limitedSpeed;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public void setOwnerPhoto(String ownerPhoto) {
        this.ownerPhoto = ownerPhoto;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setPickupLatitude(String pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }

    public void setPickupLongitude(String pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
    }

    public void setReturnLatitude(String returnLatitude) {
        this.returnLatitude = returnLatitude;
    }

    public void setReturnLongitude(String returnLongitude) {
        this.returnLongitude = returnLongitude;
    }

    /**
     * Setter for the boolean field setIgnitionTimes, hence the doubled set prefix; it leaves
     * ignitionTimes as it is.
     */
    public void setSetIgnitionTimes(boolean setIgnitionTimes) {
        this.setIgnitionTimes = setIgnitionTimes;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSupportSubSharing(int supportSubSharing) {
        this.supportSubSharing = supportSubSharing;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setTemId(String temId) {
        this.temId = temId;
    }

    public void setToGroupId(String toGroupId) {
        this.toGroupId = toGroupId;
    }

    public void setToUserEmail(String toUserEmail) {
        this.toUserEmail = toUserEmail;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setToUserPhone(String toUserPhone) {
        this.toUserPhone = toUserPhone;
    }

    public void setToUserPhoto(String toUserPhoto) {
        this.toUserPhoto = toUserPhoto;
    }

    /**
     * Keeps the caller's array reference without copying it, so a later change to that array shows
     * up in this body; null drops the key from the JSON.
     */
    public void setUserCarPermission(int[] userCarPermission) {
        this.userCarPermission = userCarPermission;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * The only constructor, so every instance starts from these 13 values, and the other 18 fields
     * stay null, 0 or false until their setters run. Arguments are stored as given with no null or
     * range checks; a null vin, for example, is simply left out of the JSON.
     */
    public CreateSharingRequestBody(String vin, String temId, String ownerId, String ownerPhone, String toUserPhone, String systemType, int ignitionTimes, boolean setIgnitionTimes, int limitedSpeed, int supportSubSharing, int shareType, int functionType, int function) {
        this.vin = vin;
        this.temId = temId;
        this.ownerId = ownerId;
        this.ownerPhone = ownerPhone;
        this.toUserPhone = toUserPhone;
        this.systemType = systemType;
        this.ignitionTimes = ignitionTimes;
        this.setIgnitionTimes = setIgnitionTimes;
        this.limitedSpeed = limitedSpeed;
        this.supportSubSharing = supportSubSharing;
        this.shareType = shareType;
        this.functionType = functionType;
        this.function = function;
    }

    /**
     * Uses Arrays.toString for userCarPermission so the element values print instead of the
     * array's identity, for example [1, 3], and a null array prints as null. The output includes
     * the names, phone numbers and emails held in the body.
     */
    @Override
    public String toString() {
        return "CreateSharingRequestBody{" +
                "vin='" + vin + '\'' +
                ", temId='" + temId + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", ownerPhone='" + ownerPhone + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", ownerPhoto='" + ownerPhoto + '\'' +
                ", ownerEmail='" + ownerEmail + '\'' +
                ", toUserPhone='" + toUserPhone + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", toUserEmail='" + toUserEmail + '\'' +
                ", toUserName='" + toUserName + '\'' +
                ", toUserPhoto='" + toUserPhoto + '\'' +
                ", toGroupId='" + toGroupId + '\'' +
                ", systemType='" + systemType + '\'' +
                ", ignitionTimes=" + ignitionTimes +
                ", setIgnitionTimes=" + setIgnitionTimes +
                ", limitedSpeed=" + limitedSpeed +
                ", supportSubSharing=" + supportSubSharing +
                ", shareType=" + shareType +
                ", functionType=" + functionType +
                ", function=" + function +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", pickupAddress='" + pickupAddress + '\'' +
                ", pickupLongitude='" + pickupLongitude + '\'' +
                ", pickupLatitude='" + pickupLatitude + '\'' +
                ", returnAddress='" + returnAddress + '\'' +
                ", returnLongitude='" + returnLongitude + '\'' +
                ", returnLatitude='" + returnLatitude + '\'' +
                ", userCarPermission=" + Arrays.toString(userCarPermission) +
                ", remark='" + remark + '\'' +
                '}';
    }
}
