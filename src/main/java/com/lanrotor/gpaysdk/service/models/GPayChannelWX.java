/*
 * Gson model of the WeChat fields in a channel's pay data. It is read only through its getters,
 * which return the values as parsed and null for absent keys. Fields without SerializedName use
 * their own names as JSON keys.
 */
package com.lanrotor.gpaysdk.service.models;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay data of a channel: the APP pay request's fields (channel 8) or the merchant's
 * mini program order (other channels).
 */
public class GPayChannelWX {
    private String appId;
    /**
     * partnerid and prepayid are lower case in the JSON, so they are mapped onto camel-case
     * fields.
     */
    @SerializedName("partnerid")
    private String partnerId;
    @SerializedName("prepayid")
    private String prepayId;
    /**
     * package can't be a Java field name, so its key is mapped onto packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String cmbMiniAppId;
    private String cmbOrderId;
    private String orderId;
    private String encryptedTradeInfo;
    private String merId;
    private String encryptedCmbOrderId;

    public String getAppId() {
        return appId;
    }

    public String getpartnerId() {
        return partnerId;
    }

    public String getprepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    /**
     * noncestr and timestamp keep their JSON spelling, and their getters are named getnoncestr and
     * gettimestamp to match.
     */
    public String getnoncestr() {
        return noncestr;
    }

    public String gettimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getCmbMiniAppId() {
        return cmbMiniAppId;
    }

    public String getCmbOrderId() {
        return cmbOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getEncryptedTradeInfo() {
        return encryptedTradeInfo;
    }

    public String getMerId() {
        return merId;
    }

    public String getEncryptedCmbOrderId() {
        return encryptedCmbOrderId;
    }
}
