/*
 * Holds the request body used to create a vehicle share: the vehicle, the time window, the
 * permission and limit settings, and the owner and recipient details. The only constructor fills
 * twelve core fields, and the optional details that follow are filled one by one through setters.
 * Numeric fields are primitives, so they default to 0 or false and can never be null, while String
 * fields stay null until set. No method checks any value, including whether the end time comes
 * after the start time.
 */
package com.jallatec.carShare.entity;

import java.io.Serializable;

/**
 * @ClassName SubCreateSharingRequestBody
 * @Description (车辆分享创建的body体)
 */
public class SubCreateSharingRequestBody implements Serializable {
    /**
     * Vehicle identifier as given to the constructor or setVin, with no format check.
     */
    String vin; //车辆vin
    String temId; //记录id
    /**
     * Primitive long times default to 0 and cannot be null, so an unset time cannot be told apart
     * from one that is 0.
     */
    long startTime; //开始时间
    long endTime; //结束时间
    /**
     * Primitive int codes default to 0 and carry no meaning or range inside this class.
     */
    int shareType; //合约类型
    int functionType; //权限类型
    int function; //权限
    int limitedSpeed; //限制速度
    /**
     * A value of 0 here cannot be told apart from one that was never set; the setIgnitionTimes
     * flag beside it is carried as a separate value.
     */
    int ignitionTimes; //可点火次数
    /**
     * Plain boolean flag, false by default; it is stored and read back through isSetIgnitionTimes
     * and setSetIgnitionTimes.
     */
    boolean setIgnitionTimes;
    String panOwnerPhone; //车主电话
    String toUserPhone; //被分享人电话

    /**
     * The only constructor; because it is declared, Java provides no no-argument constructor, so
     * each instance starts from these twelve values while the remaining String fields start null.
     */
    public SubCreateSharingRequestBody(String vin, String temId, long startTime, long endTime, int shareType, int functionType, int function, int limitedSpeed, int ignitionTimes, boolean setIgnitionTimes, String panOwnerPhone, String toUserPhone) {
        this.vin = vin;
        this.temId = temId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.shareType = shareType;
        this.functionType = functionType;
        this.function = function;
        this.limitedSpeed = limitedSpeed;
        this.ignitionTimes = ignitionTimes;
        this.setIgnitionTimes = setIgnitionTimes;
        this.panOwnerPhone = panOwnerPhone;
        this.toUserPhone = toUserPhone;
    }

    /**
     * These optional details are not constructor arguments; each stays null until its setter is
     * called.
     */
    String panOwnerId;              //车主ID
    String panOwnerName;            //车主姓名
    String panOwnerPhoto;           //车主头像
    String panOwnerEmail;           //车主邮箱
    String toUserId;                //被分享人ID
    String toUserName;              //被分享人姓名
    String toUserPhoto;             //被分享人头像
    String toUserEmail;             //被分享人邮箱
    /**
     * Group target kept apart from the single recipient fields; nothing here requires exactly one
     * of them to be set.
     */
    String toGroupId;               //被分享群组ID
    /**
     * Location values are Strings, so any numeric use must parse them and handle null or malformed
     * text.
     */
    String pickupAddress;           //提车地址
    String pickupLongitude;         //提车经度
    String pickupLatitude;          //提车纬度
    String returnAddress;           //还车地址
    String returnLongitude;         //还车经度
    String returnLatitude;          //还车纬度
    String remark;                  //备注

    /**
     * Primitive getters never return null; an unset numeric field reads as 0.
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

    public int getIgnitionTimes() {
        return ignitionTimes;
    }

    public int getLimitedSpeed() {
        return limitedSpeed;
    }

    public String getPanOwnerEmail() {
        return panOwnerEmail;
    }

    public String getPanOwnerId() {
        return panOwnerId;
    }

    public String getPanOwnerName() {
        return panOwnerName;
    }

    /**
     * Returns the owner phone passed to the constructor unless setPanOwnerPhone has replaced it
     * since.
     */
    public String getPanOwnerPhone() {
        return panOwnerPhone;
    }

    public String getPanOwnerPhoto() {
        return panOwnerPhoto;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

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

    public String getTemId() {
        return temId;
    }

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

    public String getVin() {
        return vin;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean, so JavaBeans introspection
     * reports the property as setIgnitionTimes.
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

    public void setPanOwnerEmail(String panOwnerEmail) {
        this.panOwnerEmail = panOwnerEmail;
    }

    public void setPanOwnerId(String panOwnerId) {
        this.panOwnerId = panOwnerId;
    }

    public void setPanOwnerName(String panOwnerName) {
        this.panOwnerName = panOwnerName;
    }

    public void setPanOwnerPhone(String panOwnerPhone) {
        this.panOwnerPhone = panOwnerPhone;
    }

    public void setPanOwnerPhoto(String panOwnerPhoto) {
        this.panOwnerPhoto = panOwnerPhoto;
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
     * The doubled set prefix follows from the field name setIgnitionTimes; this setter only stores
     * the flag.
     */
    public void setSetIgnitionTimes(boolean setIgnitionTimes) {
        this.setIgnitionTimes = setIgnitionTimes;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * Accepts any long, so a start time later than endTime is not rejected here.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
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

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public String toString() {
        // Prints the primitives as numbers and booleans, and wraps each String field in quotes,
        // showing null for those never set.
        return "SubCreateSharingRequestBody{" +
                "vin='" + vin + '\'' +
                ", temId='" + temId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", shareType=" + shareType +
                ", functionType=" + functionType +
                ", function=" + function +
                ", limitedSpeed=" + limitedSpeed +
                ", ignitionTimes=" + ignitionTimes +
                ", setIgnitionTimes=" + setIgnitionTimes +
                ", panOwnerId='" + panOwnerId + '\'' +
                ", panOwnerName='" + panOwnerName + '\'' +
                ", panOwnerPhoto='" + panOwnerPhoto + '\'' +
                ", panOwnerEmail='" + panOwnerEmail + '\'' +
                ", panOwnerPhone='" + panOwnerPhone + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", toUserName='" + toUserName + '\'' +
                ", toUserPhoto='" + toUserPhoto + '\'' +
                ", toUserEmail='" + toUserEmail + '\'' +
                ", toUserPhone='" + toUserPhone + '\'' +
                ", toGroupId='" + toGroupId + '\'' +
                ", pickupAddress='" + pickupAddress + '\'' +
                ", pickupLongitude='" + pickupLongitude + '\'' +
                ", pickupLatitude='" + pickupLatitude + '\'' +
                ", returnAddress='" + returnAddress + '\'' +
                ", returnLongitude='" + returnLongitude + '\'' +
                ", returnLatitude='" + returnLatitude + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
