/*
 * Holds the connection parameters for the vehicle side: tokens, vehicle and organisation ids,
 * endpoint, environment, language, signing and auth settings. A caller fills the nested Builder
 * through chained setters, then build() copies each Builder field into a new CommonConfig in one
 * constructor pass. After that, the values are read through the getters or through the public
 * fields directly. Only token and refreshtoken are volatile, so a token written by one thread is
 * seen by readers on other threads without locking; the other fields carry no such guarantee.
 * toString gives a log line that reports the token fields by length only.
 */
package com.dalvotia.utils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 汽车通用组件参数配置类
 */
public class CommonConfig {
    /**
     * The field is public and can be written after build(), so a refreshed token can replace the
     * old one in place without building a new config.
     */
    public volatile String token;
    public volatile String refreshtoken; //刷新的token
    public String vin;  //车架号
    public String gid; //组织ID
    public String termid; //字符串类型
    public byte[] mobileId; //手机惟一id
    public String baseurl;
    public String env;
    public String language;
    public String appid;
    public String areaType; //区域类型
    public boolean isHttpsMutualAuth; // 是否开启https双向认证
    public String thirdUserid; //第三方应用的userid
    public String operator;
    public String deviceType; //设备型号
    public String signSecret;//用于签名认证的秘钥
    public String clientId;

    /**
     * Leaves every field null or false, so a caller that uses this constructor must assign the
     * public fields itself.
     */
    public CommonConfig() {
    }

    /**
     * Each Builder field is copied one to one. The only renamed field is xappid, which ends up in
     * appid. Later changes to the Builder do not reach this object, except through the mobileId
     * array, whose reference is shared.
     */
    public CommonConfig(Builder builder) {
        this.token = builder.token;
        this.refreshtoken = builder.refreshtoken;
        this.vin = builder.vin;
        this.gid = builder.gid;
        this.termid = builder.termid;
        this.mobileId = builder.mobileId;
        this.baseurl = builder.baseurl;
        this.env = builder.env;
        this.language = builder.language;
        this.appid = builder.xappid;
        this.operator = builder.operator;
        this.deviceType = builder.deviceType;
        this.signSecret = builder.signSecret;
        this.clientId = builder.clientId;
        this.areaType = builder.areaType;
        this.isHttpsMutualAuth = builder.isHttpsMutualAuth;
        this.thirdUserid = builder.thirdUserid;
    }

    public String getVin() {
        return vin;
    }

    public String getTermid() {
        return termid;
    }

    public String getGid() {
        return gid;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that writes into it changes this
     * config and the Builder it came from.
     */
    public byte[] getMobileId() {
        return mobileId;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public String getEnv() {
        return env;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshtoken() {
        return refreshtoken;
    }

    public String getLanguage() {
        return language;
    }

    public String getAppid() {
        return appid;
    }

    public String getAreaType() {
        return areaType;
    }

    public boolean isHttpsMutualAuth() {
        return isHttpsMutualAuth;
    }

    public String getThirdUserid() {
        return thirdUserid;
    }

    public String getOperator() {
        return operator;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getSignSecret() {
        return signSecret;
    }

    public String getClientId() {
        return clientId;
    }


    /**
     * Mutable staging object whose fields start as null or false. Each setter overwrites one
     * field, so calling a setter twice keeps the last value, and any field never set reaches the
     * config as null.
     */
    public static class Builder implements Serializable {
        public String token;
        public String refreshtoken;
        public String vin;  //车架号
        public String gid; //组织ID
        public String termid; //字符串类型
        public byte[] mobileId; //手机惟一id
        public String baseurl;
        public String env;
        public String language;
        public String xappid;
        public String operator;
        public String deviceType;
        public String signSecret;//用于签名认证的秘钥
        public String clientId;
        public String areaType; //区域类型
        public boolean isHttpsMutualAuth; // 是否开启https双向认证
        public String thirdUserid; //第三方应用的userid

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setRefreshtoken(String refreshtoken) {
            this.refreshtoken = refreshtoken;
            return this;
        }

        public Builder setVin(String vin) {
            this.vin = vin;
            return this;
        }

        public Builder setGid(String gid) {
            this.gid = gid;
            return this;
        }

        public Builder setTermid(String termid) {
            this.termid = termid;
            return this;
        }

        public Builder setMobileId(byte[] mobileId) {
            this.mobileId = mobileId;
            return this;
        }

        public Builder setBaseurl(String baseurl) {
            this.baseurl = baseurl;
            return this;
        }

        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setXappid(String xappid) {
            this.xappid = xappid;
            return this;
        }

        public Builder setOperator(String operator) {
            this.operator = operator;
            return this;
        }

        public Builder setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setSignSecret(String signSecret) {
            this.signSecret = signSecret;
            return this;
        }

        /**
         * Unlike the other setters, this one returns void, so it cannot sit inside a setter chain.
         * Call it as its own statement before build().
         */
        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public Builder setAreaType(String areaType) {
            this.areaType = areaType;
            return this;
        }

        public Builder setHttpsMutualAuth(boolean httpsMutualAuth) {
            isHttpsMutualAuth = httpsMutualAuth;
            return this;
        }

        public Builder setThirdUserid(String thirdUserid) {
            this.thirdUserid = thirdUserid;
            return this;
        }

        /**
         * Each call creates a new CommonConfig from the Builder's current values, so one Builder
         * can produce several configs that differ only in what was set between calls.
         */
        public CommonConfig build() {
            return new CommonConfig(this);
        }
    }

    @Override
    public String toString() {
        try {
            // token, refreshtoken and signSecret appear only as their length, or as a marker text
            // when null, so their contents never enter the log line. mobileId is printed element
            // by element through Arrays.toString, which yields "null" for a null array.
            return "CommonConfig{" +
                    "token长度：" + (token != null ? token.length() : "token为null") +
                    ", refreshtoken长度：" + (refreshtoken != null ? refreshtoken.length() : "refreshtoken为null") +
                    ", vin='" + vin + '\'' +
                    ", gid='" + gid + '\'' +
                    ", termid='" + termid + '\'' +
                    ", mobileId=" + Arrays.toString(mobileId) +
                    ", baseurl='" + baseurl + '\'' +
                    ", env='" + env + '\'' +
                    ", language='" + language + '\'' +
                    ", appid='" + appid + '\'' +
                    ", areaType='" + areaType + '\'' +
                    ", isHttpsMutualAuth=" + isHttpsMutualAuth +
                    ", thirdUserid='" + thirdUserid + '\'' +
                    ", operator='" + operator + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    ", signSecret长度：" + (signSecret != null ? signSecret.length() : "signSecret为null") +
                    ", clientId='" + clientId + '\'' +
                    '}';

        } catch (Exception e) {
            // On any exception the trace is printed and an empty string is returned, so toString
            // does not throw into the logging code that calls it.
            e.printStackTrace();
            return "";
        }
    }
}
