/*
 * Holds six optional string values with plain getters and setters, three of which can also be set
 * through the nested Builder. Both the class and its Builder are Serializable.
 */
package com.hf.log.base;

import java.io.Serializable;

/**
 * Values put into every log record besides the message: vehicle, user and version. A field left
 * null is not written.
 */
public class OtherConfig implements Serializable {

    private String vin;
    private String gid;
    private String clientId;
    private String account;
    private String appVersion;
    private String sdkVersion;

    /**
     * Leaves every field null; fill it in through the setters.
     */
    public OtherConfig() {
    }

    /**
     * Copies only vin, gid and account from the builder. clientId, appVersion and sdkVersion stay
     * null until their setters are called.
     */
    public OtherConfig(Builder builder) {
        this.vin = builder.vin;
        this.gid = builder.gid;
        this.account = builder.account;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Each chained setter returns the same builder. build() creates a new OtherConfig that copies
     * the values, so changes made to the builder afterwards don't reach a config already built.
     */
    public static class Builder implements Serializable {
        public String vin;
        public String gid;
        public String account;

        public Builder setVin(String vin) {
            this.vin = vin;
            return this;
        }

        public Builder setGid(String gid) {
            this.gid = gid;
            return this;
        }

        public Builder setAccount(String account) {
            this.account = account;
            return this;
        }

        public OtherConfig build() {
            return new OtherConfig(this);
        }
    }
}
