/*
 * Carries a short vehicle summary: image URL, model code and name, plate number, temId and vin,
 * all Strings, which SharingList gathers into lists. It only stores values and prints them.
 */
package com.jallatec.carShare.entity;

import java.io.Serializable;

public class SharingEntity implements Serializable {
    String imageUrl;
    String modelCode;
    String modelName;
    String plateNo;
    String temId;
    String vin;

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

    public String getTemId() {
        return temId;
    }

    public String getVin() {
        return vin;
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

    public void setTemId(String temId) {
        this.temId = temId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, and a null field prints as the text null inside
        // them, for example vin='null'. An unset value is therefore indistinguishable from the
        // string "null". Output starts with vin rather than following the declaration order.
        return "SharingEntity{" +
                "vin='" + vin + '\'' +
                ", temId='" + temId + '\'' +
                ", plateNo='" + plateNo + '\'' +
                ", modelName='" + modelName + '\'' +
                ", modelCode='" + modelCode + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
