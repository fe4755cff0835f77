/*
 * Holds one bound vehicle, which Gson fills from the vehicle-bind-list response inside
 * BindVehicleList; the getters and setters read and write the package-private fields with no
 * checks. Numeric fields are boxed, so a field missing from the JSON stays null rather than 0. The
 * class is Serializable without a serialVersionUID, so the JVM derives one from the class shape,
 * and adding or removing fields breaks reading copies serialized before.
 */
package com.jallatec.carShare.entity;

import java.io.Serializable;

/**
 * 获取绑定车辆信息
 */
public class BindVehicle implements Serializable {

    /**
     * vin
     */
    String vin;
    /**
     * temUuid
     */
    String temId;
    /**
     * plateNo
     */
    String plateNo;
    /**
     * modelName
     */
    String modelName;
    /**
     * modelCode
     */
    String modelCode;
    /**
     * 车辆图片
     */
    String imageUrl;
    /**
     * shareStatus
     */
    Integer shareStatus;
    /**
     * sharePlatform
     */
    String sharePlatform;
    /**
     * 共享模式
     */
    Integer shareMode;
    /**
     * 车辆绑定时间
     */
    Long gmtCreate;

    /**
     * 标记
     */
    Integer tag;

    /**
     * gmtCreate is a Long holding the bind time; its unit is not fixed by this class, and unboxing
     * it to long throws NullPointerException when it is null.
     */
    public Long getGmtCreate() {
        return gmtCreate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public String getPlateNo() {
        return plateNo;
    }

    /**
     * shareMode, shareStatus and tag are Integers, so comparing two of them with == compares
     * references; use equals, or unbox after a null check.
     */
    public Integer getShareMode() {
        return shareMode;
    }

    public String getSharePlatform() {
        return sharePlatform;
    }

    public Integer getShareStatus() {
        return shareStatus;
    }

    public Integer getTag() {
        return tag;
    }

    public String getTemId() {
        return temId;
    }

    public String getVin() {
        return vin;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setShareMode(Integer shareMode) {
        this.shareMode = shareMode;
    }

    public void setSharePlatform(String sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public void setShareStatus(Integer shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setTemId(String temId) {
        this.temId = temId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Lists every field in declaration order; null fields print as the text null, and string
     * fields are wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "BindVehicle{" +
                "vin='" + vin + '\'' +
                ", temId='" + temId + '\'' +
                ", plateNo='" + plateNo + '\'' +
                ", modelName='" + modelName + '\'' +
                ", modelCode='" + modelCode + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", shareStatus=" + shareStatus +
                ", sharePlatform='" + sharePlatform + '\'' +
                ", shareMode='" + shareMode + '\'' +
                ", gmtCreate=" + gmtCreate +
                ", tag=" + tag +
                '}';
    }
}
