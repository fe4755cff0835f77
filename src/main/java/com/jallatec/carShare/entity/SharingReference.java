/*
 * Gathers a share's owner and recipient details with its times, status and permission settings
 * into one Serializable value object. Each field is private to the package and reached through a
 * getter and setter that store and return it unchanged, with no checks or derived values. Most
 * flags and limits are boxed Integer or Boolean values, so each can be null as well as hold a
 * value, and callers must handle that third state. The status here is an Integer, unlike the Long
 * used in SharingProgress.
 */
package com.jallatec.carShare.entity;

import java.io.Serializable;

/**
 * @ClassName: SharingReference
 * @Description: 分享信息组装类
 */
public class SharingReference implements Serializable {
    /**
     * Share key as free text; nothing here checks its format or uniqueness.
     */
    String shareId;                 //分享ID
    String ownerPhone;              //车主电话
    String ownerName;               //车主名称
    String ownerPhoto;              //车主照片
    String panOwnerPhone;              //车主身份下的用户电话
    String panOwnerName;               //车主身份下的用户名称
    String panOwnerPhoto;              //车主身份下的用户照片
    String toUserPhone;             //被分享用户电话
    String toUserName;              //被分享用户名称
    String toUserPhoto;             //被分享用户照片
    /**
     * Times are boxed Long values that stay null until set, and their unit is not fixed by this
     * class.
     */
    Long expireTime;                //结束时间
    Long createTime;                //创建时间
    Long acceptTime;                //接受时间
    /**
     * Integer status code; copying it to or from SharingProgress.status, which is a Long, needs an
     * explicit conversion.
     */
    Integer status;                   //状态
    Long permissionId;              //合约ID
    /**
     * Boolean wrapper, so it can be true, false or null; unboxing a null value into a boolean
     * throws NullPointerException.
     */
    Boolean isExtend;               //是否允许分享
    Integer systemType;             //系统显示类型
    Integer shareType;              //分享类型
    Integer function;               //权限
    Integer functionType;           //权限类型
    /**
     * Limits are boxed Integers, so an unset limit is null rather than 0, and a caller must not
     * read null as no limit without checking.
     */
    Integer ignitionTimes;          //点火次数
    /**
     * Held as an Integer code rather than a Boolean, and this class defines no allowed values for
     * it.
     */
    Integer supportSubSharing;      //是否支持二次分享
    Integer limitedSpeed;           //限制速度
    Integer tag;


    public Long getAcceptTime() {
        return acceptTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    /**
     * Named getExtend rather than getIsExtend, so JavaBeans introspection reports this property as
     * extend, not isExtend.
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

    public Integer getIgnitionTimes() {
        return ignitionTimes;
    }

    public Integer getLimitedSpeed() {
        return limitedSpeed;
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

    public String getPanOwnerName() {
        return panOwnerName;
    }

    public String getPanOwnerPhone() {
        return panOwnerPhone;
    }

    public String getPanOwnerPhoto() {
        return panOwnerPhoto;
    }

    public Long getPermissionId() {
        return permissionId;
    }

    public String getShareId() {
        return shareId;
    }

    public Integer getShareType() {
        return shareType;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getSupportSubSharing() {
        return supportSubSharing;
    }

    public Integer getSystemType() {
        return systemType;
    }

    public Integer getTag() {
        return tag;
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


    public void setAcceptTime(Long acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Pairs with getExtend; assigns the field without this. because the parameter name extend does
     * not shadow isExtend.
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

    public void setIgnitionTimes(Integer ignitionTimes) {
        this.ignitionTimes = ignitionTimes;
    }

    public void setLimitedSpeed(Integer limitedSpeed) {
        this.limitedSpeed = limitedSpeed;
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

    public void setPanOwnerName(String panOwnerName) {
        this.panOwnerName = panOwnerName;
    }

    public void setPanOwnerPhone(String panOwnerPhone) {
        this.panOwnerPhone = panOwnerPhone;
    }

    public void setPanOwnerPhoto(String panOwnerPhoto) {
        this.panOwnerPhoto = panOwnerPhoto;
    }

    /**
     * Any Long is accepted, including null; no link to another record is checked here.
     */
    public void setPermissionId(Long permissionId) {
        this.permissionId = permissionId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareType(Integer shareType) {
        this.shareType = shareType;
    }

    /**
     * Accepts any Integer, so invalid codes are not rejected here.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSupportSubSharing(Integer supportSubSharing) {
        this.supportSubSharing = supportSubSharing;
    }

    public void setSystemType(Integer systemType) {
        this.systemType = systemType;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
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

    @Override
    public String toString() {
        // Labels the flag as isExtend in the text even though its accessors use the name extend.
        return "SharingReference{" +
                "shareId='" + shareId + '\'' +
                ", ownerPhone='" + ownerPhone + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", ownerPhoto='" + ownerPhoto + '\'' +
                ", panOwnerPhone='" + panOwnerPhone + '\'' +
                ", panOwnerName='" + panOwnerName + '\'' +
                ", panOwnerPhoto='" + panOwnerPhoto + '\'' +
                ", toUserPhone='" + toUserPhone + '\'' +
                ", toUserName='" + toUserName + '\'' +
                ", toUserPhoto='" + toUserPhoto + '\'' +
                ", expireTime=" + expireTime +
                ", createTime=" + createTime +
                ", acceptTime=" + acceptTime +
                ", status=" + status +
                ", permissionId=" + permissionId +
                ", isExtend=" + isExtend +
                ", systemType=" + systemType +
                ", shareType=" + shareType +
                ", function=" + function +
                ", functionType=" + functionType +
                ", ignitionTimes=" + ignitionTimes +
                ", supportSubSharing=" + supportSubSharing +
                ", limitedSpeed=" + limitedSpeed +
                ", tag=" + tag +
                '}';
    }
}
