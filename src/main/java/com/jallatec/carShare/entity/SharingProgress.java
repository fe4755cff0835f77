/*
 * Holds one vehicle-sharing record as a plain mutable value: the vehicle, the owner and the person
 * it is shared to, the planned and the actual pickup and return points, and the times and status
 * of the share. Each field has a matching getter and setter, and none of them validates, defaults
 * or derives anything, so what a caller sets is exactly what it reads back, null included. Every
 * field is a String or a boxed number, so each starts as null until set. Instances are
 * Serializable and are gathered into pages by SharingProgressList.
 */
package com.jallatec.carShare.entity;

import java.io.Serializable;

/**
 * @className SharingProgress
 * @classUse 车辆分享进度实体类
 */
public class SharingProgress implements Serializable {

    /**
     * Record key kept as a String; nothing here generates it or checks that it is unique, so that
     * rests with whoever calls setId.
     */
    String id;
    String modelCode;                   //车型编号
    String vehicleName;                 //车辆名称
    String photoBig;                    //车辆图片
    String plateNo;                     //车牌号码
    /**
     * Owner details come in two independent sets, owner* and panOwner*; the class never copies one
     * set into the other, so a caller must fill whichever set its readers expect.
     */
    String ownerPhone;                  //车主电话
    String ownerName;                   //车主姓名
    String ownerPhoto;                      //车主头像
    String panOwnerPhone;                      //车主身份下的用户手机号
    String panOwnerName;                      //车主身份下的用户名称
    String panOwnerPhoto;                   //车主身份下的用户照片
    /**
     * The toUser* trio names the other side of the share; like the owner fields these are free
     * text with no format check on the phone number.
     */
    String toUserPhone;                 //被借用人电话
    String toUserName;                  //被借用人姓名
    String toUserPhoto;                 //被借用人头像
    String vin;                         //车辆vin
    /**
     * Coordinates are Strings, not numbers, so any distance or map logic must parse them and
     * handle null or malformed text itself; nothing keeps a longitude and its latitude set
     * together.
     */
    String pickupAddress;               //车主提车地址
    String pickupLongitude;             //车主提车经度
    String pickupLatitude;              //车主提车纬度
    String returnAddress;               //车主还车地址
    String returnLongitude;             //车主还车经度
    String returnLatitude;              //车主还车纬度
    /**
     * The real* location fields are separate from the planned pickup and return fields above;
     * neither set is filled from the other, so a record can carry planned points with the real
     * ones still null.
     */
    String realPickupAddress;           //被借用人提车地址
    String realPickupLongitude;         //被借用人提车经度
    String realPickupLatitude;          //被借用人提车纬度
    String realReturnAddress;           //被借用人还车地址
    String realReturnLongitude;         //被借用人还车经度
    String realReturnLatitude;          //被借用人还车纬度
    /**
     * Times are boxed Long values, so an unset time is null rather than 0; unboxing one, for
     * example comparing getEndTime() with a primitive long, throws NullPointerException when it is
     * null. This class does not fix the time unit.
     */
    Long acceptTime;                    //接受时间
    Long startTime;                     //开始时间
    Long endTime;                       //结束时间
    Long expireTime;                    //到期时间
    Long createTime;                    //创建时间
    /**
     * Actual start and end are kept apart from the planned startTime and endTime, so the two pairs
     * can differ or be set at different moments.
     */
    Long realStartTime;                 //实际开始时间
    Long realEndTime;                   //实际结束时间
    /**
     * Status is a Long here, while SharingReference holds its status as an Integer, so moving a
     * value between the two classes needs a conversion.
     */
    Long status;                        //状态
    String remark;                      //备注
    /**
     * These Integer codes carry no meaning or range inside this class; they stay null until a
     * setter runs.
     */
    Integer tag;
    Integer shareType;
    Integer functionType;
    Integer function;
    /**
     * Platform is stored as free text, with no list of allowed values here.
     */
    String platform;//分享平台



    /**
     * Builds the text by plain concatenation: String fields are wrapped in single quotes and
     * numbers are not, and a null field prints as null, for example status=null.
     */
    @Override
    public String toString() {
        return "SharingProgress{" +
                "id='" + id + '\'' +
                ", modelCode='" + modelCode + '\'' +
                ", vehicleName='" + vehicleName + '\'' +
                ", photoBig='" + photoBig + '\'' +
                ", plateNo='" + plateNo + '\'' +
                ", ownerPhone='" + ownerPhone + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", ownerPhoto='" + ownerPhoto + '\'' +
                ", panOwnerPhone='" + panOwnerPhone + '\'' +
                ", panOwnerName='" + panOwnerName + '\'' +
                ", panOwnerPhoto='" + panOwnerPhoto + '\'' +
                ", toUserPhone='" + toUserPhone + '\'' +
                ", toUserName='" + toUserName + '\'' +
                ", toUserPhoto='" + toUserPhoto + '\'' +
                ", pickupAddress='" + pickupAddress + '\'' +
                ", pickupLongitude='" + pickupLongitude + '\'' +
                ", pickupLatitude='" + pickupLatitude + '\'' +
                ", returnAddress='" + returnAddress + '\'' +
                ", returnLongitude='" + returnLongitude + '\'' +
                ", returnLatitude='" + returnLatitude + '\'' +
                ", realPickupAddress='" + realPickupAddress + '\'' +
                ", realPickupLongitude='" + realPickupLongitude + '\'' +
                ", realPickupLatitude='" + realPickupLatitude + '\'' +
                ", realReturnAddress='" + realReturnAddress + '\'' +
                ", realReturnLongitude='" + realReturnLongitude + '\'' +
                ", realReturnLatitude='" + realReturnLatitude + '\'' +
                ", acceptTime=" + acceptTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", expireTime=" + expireTime +
                ", createTime=" + createTime +
                ", realStartTime=" + realStartTime +
                ", realEndTime=" + realEndTime +
                ", status=" + status +
                ", remark='" + remark + '\'' +
                ", tag=" + tag +
                ", shareType=" + shareType +
                ", functionType=" + functionType +
                ", function=" + function +
                ", platform='" + platform + '\'' +
                '}';
    }

    /**
     * Getters hand back the stored reference with no copy or default, so a field that was never
     * set comes back as null.
     */
    public String getId() {
        return id;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getPhotoBig() {
        return photoBig;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerPhoto() {
        return ownerPhoto;
    }

    public String getPanOwnerPhone() {
        return panOwnerPhone;
    }

    public String getPanOwnerName() {
        return panOwnerName;
    }

    public String getPanOwnerPhoto() {
        return panOwnerPhoto;
    }

    public String getToUserPhone() {
        return toUserPhone;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getToUserPhoto() {
        return toUserPhoto;
    }

    /**
     * Returns the vehicle identifier exactly as it was set, with no format or length check.
     */
    public String getVin() {
        return vin;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getPickupLongitude() {
        return pickupLongitude;
    }

    public String getPickupLatitude() {
        return pickupLatitude;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public String getReturnLongitude() {
        return returnLongitude;
    }

    public String getReturnLatitude() {
        return returnLatitude;
    }

    public String getRealPickupAddress() {
        return realPickupAddress;
    }

    public String getRealPickupLongitude() {
        return realPickupLongitude;
    }

    public String getRealPickupLatitude() {
        return realPickupLatitude;
    }

    public String getRealReturnAddress() {
        return realReturnAddress;
    }

    public String getRealReturnLongitude() {
        return realReturnLongitude;
    }

    public String getRealReturnLatitude() {
        return realReturnLatitude;
    }

    /**
     * Time getters return the boxed Long, which may be null; callers doing arithmetic must check
     * for null first.
     */
    public Long getAcceptTime() {
        return acceptTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getRealStartTime() {
        return realStartTime;
    }

    public Long getRealEndTime() {
        return realEndTime;
    }

    /**
     * Returns the status code as set; this class defines no status values and no order between
     * them.
     */
    public Long getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getTag() {
        return tag;
    }

    public Integer getShareType() {
        return shareType;
    }

    public Integer getFunctionType() {
        return functionType;
    }

    public Integer getFunction() {
        return function;
    }

    /**
     * Returns the platform text as stored, or null if setPlatform was never called.
     */
    public String getPlatform() { return platform; }

    /**
     * Setters store the argument as given, accept null, and do no trimming or format checking; a
     * later call simply replaces the earlier value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public void setPhotoBig(String photoBig) {
        this.photoBig = photoBig;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerPhoto(String ownerPhoto) {
        this.ownerPhoto = ownerPhoto;
    }

    public void setPanOwnerPhone(String panOwnerPhone) {
        this.panOwnerPhone = panOwnerPhone;
    }

    public void setPanOwnerName(String panOwnerName) {
        this.panOwnerName = panOwnerName;
    }

    public void setPanOwnerPhoto(String panOwnerPhoto) {
        this.panOwnerPhoto = panOwnerPhoto;
    }

    public void setToUserPhone(String toUserPhone) {
        this.toUserPhone = toUserPhone;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setToUserPhoto(String toUserPhoto) {
        this.toUserPhoto = toUserPhoto;
    }

    /**
     * Stores the vehicle identifier without checking it against the other vehicle fields such as
     * plateNo.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setPickupLongitude(String pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    public void setPickupLatitude(String pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
    }

    public void setReturnLongitude(String returnLongitude) {
        this.returnLongitude = returnLongitude;
    }

    public void setReturnLatitude(String returnLatitude) {
        this.returnLatitude = returnLatitude;
    }

    /**
     * Setting a real location does not touch the planned one, so callers update each set on its
     * own.
     */
    public void setRealPickupAddress(String realPickupAddress) {
        this.realPickupAddress = realPickupAddress;
    }

    public void setRealPickupLongitude(String realPickupLongitude) {
        this.realPickupLongitude = realPickupLongitude;
    }

    public void setRealPickupLatitude(String realPickupLatitude) {
        this.realPickupLatitude = realPickupLatitude;
    }

    public void setRealReturnAddress(String realReturnAddress) {
        this.realReturnAddress = realReturnAddress;
    }

    public void setRealReturnLongitude(String realReturnLongitude) {
        this.realReturnLongitude = realReturnLongitude;
    }

    public void setRealReturnLatitude(String realReturnLatitude) {
        this.realReturnLatitude = realReturnLatitude;
    }

    /**
     * Time setters accept null, which clears a time that was set earlier.
     */
    public void setAcceptTime(Long acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setRealStartTime(Long realStartTime) {
        this.realStartTime = realStartTime;
    }

    public void setRealEndTime(Long realEndTime) {
        this.realEndTime = realEndTime;
    }

    /**
     * Any Long is accepted, so invalid codes are not rejected here.
     */
    public void setStatus(Long status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setShareType(Integer shareType) {
        this.shareType = shareType;
    }

    public void setFunctionType(Integer functionType) {
        this.functionType = functionType;
    }

    public void setFunction(Integer function) {
        this.function = function;
    }

    /**
     * Stores the platform text unchanged.
     */
    public void setPlatform(String platform) { this.platform = platform; }
}
