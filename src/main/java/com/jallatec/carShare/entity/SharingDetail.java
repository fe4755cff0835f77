/*
 * Holds one sharing record as a mutable data holder. It has top-level fields plus four nested
 * objects (BaseInfo, BookingInfo, OperationInfo, VehicleInfo), each reached through a getter and
 * setter. Each accessor only reads or writes one field: nothing is validated, copied or derived.
 * Any consistency between related fields, such as a start time not falling after an end time, is
 * left to callers. The nested objects are non-static inner classes, so they can only be built
 * against an existing SharingDetail, and every type here implements Serializable.
 */
package com.jallatec.carShare.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is a wrapper or reference type with no initializer, so a new instance has all fields
 * null until setters fill them. Unboxing a null Integer, Long or Boolean into a primitive throws
 * NullPointerException.
 */
public class SharingDetail implements Serializable {

    /**
     * Times are held as Long with no unit fixed by this class, and the code never compares
     * acceptTime, createTime or expireTime with each other.
     */
    Long acceptTime;
    /**
     * Nested objects are stored by reference, so calling a setter replaces the whole object rather
     * than merging its fields into the old one.
     */
    BaseInfo baseInfo;
    BookingInfo bookingInfo;
    Long createTime;
    Long expireTime;
    /**
     * The field is named isExtend but its accessors are getExtend and setExtend, so JavaBeans
     * introspection exposes the property as extend, not isExtend.
     */
    Boolean isExtend;
    /**
     * function, functionType, shareType, status and tag are bare Integer codes, and no constant or
     * check in this class limits which values they may take.
     */
    Integer function;
    Integer functionType;
    OperationInfo operationInfo;
    /**
     * Three parallel groups of contact strings (owner, panOwner, toUser) each carry an email,
     * name, phone and photo. The groups are independent, so filling one says nothing about the
     * others.
     */
    String ownerEmail;
    String ownerName;
    String ownerPhone;
    String ownerPhoto;
    String panOwnerEmail;
    String panOwnerName;
    String panOwnerPhone;
    String panOwnerPhoto;
    /**
     * permissionId is a plain String with no format check, and both null and an empty string are
     * accepted.
     */
    String permissionId;
    String remark;
    /**
     * setRemarkPics stores the given list and getRemarkPics returns that same list, so a change
     * made through either reference shows up in this object.
     */
    List<String> remarkPics;
    Integer shareType;
    Integer status;
    Integer tag;
    String toUserEmail;
    String toUserName;
    String toUserPhone;
    String toUserPhoto;
    /**
     * vehicleInfo, like the other nested objects, may be null. Callers must check it before
     * chaining, as in getVehicleInfo().getVin().
     */
    VehicleInfo vehicleInfo;

    public Long getAcceptTime() {
        return acceptTime;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public BookingInfo getBookingInfo() {
        return bookingInfo;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    /**
     * Returns the raw Boolean, which is null if never set. Using it directly as an if condition
     * unboxes it and throws NullPointerException in that case.
     */
    public Boolean getExtend() {
        return isExtend;
    }

    public Integer getFunction() {
        return function;
    }

    public Integer getFunctionType() {
        return functionType;
    }

    public OperationInfo getOperationInfo() {
        return operationInfo;
    }

    public String getOwnerEmail() {
        return ownerEmail;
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

    public String getPanOwnerEmail() {
        return panOwnerEmail;
    }

    public String getPanOwnerName() {
        return panOwnerName;
    }

    public String getPanOwnerPhone() {
        return panOwnerPhone;
    }

    public String getPanOwnerPhoto() {
        return panOwnerPhoto;
    }

    public String getPermissionId() {
        return permissionId;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getRemarkPics() {
        return remarkPics;
    }

    public Integer getShareType() {
        return shareType;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTag() {
        return tag;
    }

    public String getToUserEmail() {
        return toUserEmail;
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

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setAcceptTime(Long acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setBookingInfo(BookingInfo bookingInfo) {
        this.bookingInfo = bookingInfo;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Writes isExtend. The parameter is named extend to match the bean property, not the field.
     */
    public void setExtend(Boolean extend) {
        isExtend = extend;
    }

    public void setFunction(Integer function) {
        this.function = function;
    }

    public void setFunctionType(Integer functionType) {
        this.functionType = functionType;
    }

    public void setOperationInfo(OperationInfo operationInfo) {
        this.operationInfo = operationInfo;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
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

    public void setPanOwnerEmail(String panOwnerEmail) {
        this.panOwnerEmail = panOwnerEmail;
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

    public void setPermissionId(String permissionId) {
        this.permissionId = permissionId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemarkPics(List<String> remarkPics) {
        this.remarkPics = remarkPics;
    }

    public void setShareType(Integer shareType) {
        this.shareType = shareType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setToUserEmail(String toUserEmail) {
        this.toUserEmail = toUserEmail;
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

    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    /**
     * Vehicle fields attached to a sharing record. As a non-static inner class it needs an
     * enclosing instance, as in detail.new VehicleInfo(), and keeps a hidden reference to that
     * SharingDetail. Java serialization of a VehicleInfo therefore also writes the enclosing
     * object.
     */
    public class VehicleInfo implements Serializable {

        String modelCode;
        String modelName;
        String photoBig;
        String plateNo;
        String platform;
        /**
         * shareEnable is a nullable Boolean with no default, so null and false are distinct states
         * here.
         */
        Boolean shareEnable;
        String temId;
        String vin;

        public String getModelCode() {
            return modelCode;
        }

        public String getModelName() {
            return modelName;
        }

        public String getPhotoBig() {
            return photoBig;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public String getPlatform() {
            return platform;
        }

        public Boolean getShareEnable() {
            return shareEnable;
        }

        public String getTemId() {
            return temId;
        }

        public String getVin() {
            return vin;
        }

        public void setModelCode(String modelCode) {
            this.modelCode = modelCode;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public void setPhotoBig(String photoBig) {
            this.photoBig = photoBig;
        }

        public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setShareEnable(Boolean shareEnable) {
            this.shareEnable = shareEnable;
        }

        public void setTemId(String temId) {
            this.temId = temId;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }

    /**
     * Holds a role string, a Long time, and its own remark and picture list. These are separate
     * from the top-level remark and remarkPics, so setting one pair does not touch the other. Like
     * VehicleInfo, it must be created from an existing SharingDetail.
     */
    public class OperationInfo implements Serializable{

        String operateRole;
        Long operateTime;
        String optRemark;
        /**
         * optRemarkPics is shared by reference, with no copy on get or set.
         */
        List<String> optRemarkPics;

        public String getOperateRole() {
            return operateRole;
        }

        public Long getOperateTime() {
            return operateTime;
        }

        public String getOptRemark() {
            return optRemark;
        }

        public List<String> getOptRemarkPics() {
            return optRemarkPics;
        }

        public void setOperateRole(String operateRole) {
            this.operateRole = operateRole;
        }

        public void setOperateTime(Long operateTime) {
            this.operateTime = operateTime;
        }

        public void setOptRemark(String optRemark) {
            this.optRemark = optRemark;
        }

        public void setOptRemarkPics(List<String> optRemarkPics) {
            this.optRemarkPics = optRemarkPics;
        }
    }

    /**
     * Holds the real pickup and return data, each side with an address, a latitude and longitude
     * as Strings, and a Long time. Nothing here parses the coordinates or checks that the return
     * time follows the pickup time. A caller needing numbers must parse the text itself, for
     * example with Double.parseDouble, and handle null or malformed values.
     */
    public class BookingInfo implements Serializable {

        String realPickupAddress;
        String realPickupLatitude;
        String realPickupLongitude;
        Long realPickupTime;
        String realReturnAddress;
        String realReturnLatitude;
        String realReturnLongitude;
        Long realReturnTime;

        public String getRealPickupAddress() {
            return realPickupAddress;
        }

        public String getRealPickupLatitude() {
            return realPickupLatitude;
        }

        public String getRealPickupLongitude() {
            return realPickupLongitude;
        }

        public Long getRealPickupTime() {
            return realPickupTime;
        }

        public String getRealReturnAddress() {
            return realReturnAddress;
        }

        public String getRealReturnLatitude() {
            return realReturnLatitude;
        }

        public String getRealReturnLongitude() {
            return realReturnLongitude;
        }

        public Long getRealReturnTime() {
            return realReturnTime;
        }

        public void setRealPickupAddress(String realPickupAddress) {
            this.realPickupAddress = realPickupAddress;
        }

        public void setRealPickupLatitude(String realPickupLatitude) {
            this.realPickupLatitude = realPickupLatitude;
        }

        public void setRealPickupLongitude(String realPickupLongitude) {
            this.realPickupLongitude = realPickupLongitude;
        }

        public void setRealPickupTime(Long realPickupTime) {
            this.realPickupTime = realPickupTime;
        }

        public void setRealReturnAddress(String realReturnAddress) {
            this.realReturnAddress = realReturnAddress;
        }

        public void setRealReturnLatitude(String realReturnLatitude) {
            this.realReturnLatitude = realReturnLatitude;
        }

        public void setRealReturnLongitude(String realReturnLongitude) {
            this.realReturnLongitude = realReturnLongitude;
        }

        public void setRealReturnTime(Long realReturnTime) {
            this.realReturnTime = realReturnTime;
        }
    }

    /**
     * Holds a start and end time plus pickup and return locations, using the same String
     * coordinate layout as BookingInfo. Its remark and remarkPics are independent of
     * SharingDetail's fields of the same names, so updating one does not update the other. It is
     * an inner class, so it needs an enclosing SharingDetail.
     */
    public class BaseInfo implements Serializable{

        /**
         * endTime is declared before startTime, and no code here enforces that startTime is not
         * later than endTime.
         */
        Long endTime;
        String pickupAddress;
        String pickupLatitude;
        String pickupLongitude;
        String remark;
        /**
         * Held by reference like the other picture lists, so getRemarkPics returns the stored list
         * itself.
         */
        List<String> remarkPics;
        String returnAddress;
        String returnLatitude;
        String returnLongitude;
        Long startTime;

        public Long getEndTime() {
            return endTime;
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

        public List<String> getRemarkPics() {
            return remarkPics;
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

        public Long getStartTime() {
            return startTime;
        }

        public void setEndTime(Long endTime) {
            this.endTime = endTime;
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

        public void setRemarkPics(List<String> remarkPics) {
            this.remarkPics = remarkPics;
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

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }
    }
}
