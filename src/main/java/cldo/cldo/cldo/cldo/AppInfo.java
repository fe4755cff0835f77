/*
 * Holds a set of string, flag and number settings, such as IDs, area, environment, language,
 * credentials and logging switches, in a mutable serializable object. Values are collected through
 * the nested Builder's chained setters. They are copied into a new AppInfo when build() is called.
 * After that, the instance's own getters and setters read and change its fields independently of
 * the builder. The Builder's field initializers, not AppInfo's, decide the defaults a caller gets
 * for anything left unset.
 */
package cldo.cldo.cldo.cldo;

import java.io.Serializable;

/**
 * Every field is non-transient, so all of them, strings, flags and ints alike, are written when an
 * instance is serialized.
 */
public class AppInfo implements Serializable {
    private String appId;
    private String areaType;
    private String env;
    private String languageType;
    private String xOperate;
    private String phonenum;
    private String license;
    private boolean debugLog;
    private boolean localLog;
    private boolean remoteLog;
    /**
     * This initializer and those for clientType and mChannelId are always replaced, because the
     * only constructor assigns every field from the Builder. Change defaults in the Builder
     * instead.
     */
    private int logLevel= 4;
    private String appSecret;
    private String clientType = "2";
    private String accessKey;
    private String secretKey;
    private int mChannelId=1;

    /**
     * Assigns every field from the builder, so the new instance keeps the values the builder held
     * at this moment and later builder setter calls do not reach it. A null builder throws
     * NullPointerException on the first field read.
     */
    public AppInfo(Builder builder) {
        this.appId = builder.appId;
        this.appSecret = builder.appSecret;
        this.areaType = builder.areaType;
        this.env = builder.env;
        this.languageType = builder.languageType;
        this.xOperate = builder.xOperate;
        this.phonenum = builder.phonenum;
        this.license = builder.license;
        this.debugLog = builder.debugLog;
        this.localLog = builder.localLog;
        this.remoteLog = builder.remoteLog;
        this.logLevel = builder.logLevel;
        this.clientType = builder.clientType;
        this.accessKey = builder.accessKey;
        this.secretKey = builder.secretKey;
        this.mChannelId = builder.mChannelId;
    }

    public boolean isLocalLog() {
        return localLog;
    }

    public void setLocalLog(boolean localLog) {
        this.localLog = localLog;
    }

    public String getLanguageType() {
        return languageType;
    }

    public String getLicense() {
        return license;
    }

    public boolean isRemoteLog() {
        return remoteLog;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setRemoteLog(boolean remoteLog) {
        this.remoteLog = remoteLog;
    }

    public void setXOperate(String xOperate) {
        this.xOperate = xOperate;
    }

    public String getAppId() {
        return appId;
    }

    public String getAreaType() {
        return areaType;
    }

    public int getMChannelId() {
        return mChannelId;
    }

    public void setMChannelId(int mChannelId) {
        this.mChannelId = mChannelId;
    }

    public String getClientType() {
        return clientType;
    }

    public String getXOperate() {
        return xOperate;
    }

    public String getEnv() {
        return env;
    }

    public boolean isDebugLog() {
        return debugLog;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with nulls as the text null. For example, an
        // instance built with only the Builder defaults ends with clientType='2',
        // accessKey='null', secretKey='null', mChannelId=1.
        return "AppInfo{" +
                "appID='" + appId + '\'' +
                ", areaType='" + areaType + '\'' +
                ", env='" + env + '\'' +
                ", languageType='" + languageType + '\'' +
                ", xOperate='" + xOperate + '\'' +
                ", phonenum='" + phonenum + '\'' +
                ", license='" + license + '\'' +
                ", debugLog=" + debugLog +
                ", localLog=" + localLog +
                ", remoteLog=" + remoteLog +
                ", logLevel=" + logLevel +
                ", appSecret='" + appSecret + '\'' +
                ", clientType='" + clientType + '\'' +
                ", accessKey='" + accessKey + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", mChannelId=" + mChannelId +
                '}';
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    /**
     * Returns the builder's value, 4 unless the builder set another, until setLogLevel replaces
     * it.
     */
    public int getLogLevel() {
        return logLevel;
    }

    /**
     * Stores any int as given; no range is checked here.
     */
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    /**
     * Each setter returns this, so calls chain, as in new
     * Builder().setAppId(id).setEnv(env).build(). String values left unset stay null in the built
     * AppInfo.
     */
    public static class Builder implements Serializable {
        private String appId;
        private String appSecret;
        private String areaType;
        private String env;
        private String languageType;
        private String xOperate;
        private String phonenum;
        private String license;
        /**
         * Defaults used when no setter is called: debugLog and localLog false, remoteLog true,
         * logLevel 4, clientType "2" and mChannelId 1.
         */
        private boolean debugLog = false;
        private boolean localLog = false;
        private boolean remoteLog = true;
        private int logLevel = 4;
        private String clientType = "2";
        private String accessKey;
        private String secretKey;
        private int mChannelId=1;

        public Builder setLanguageType(String languageType) {
            this.languageType = languageType;
            return this;
        }

        public Builder setLicense(String license) {
            this.license = license;
            return this;
        }

        public Builder setPhonenum(String phonenum) {
            this.phonenum = phonenum;
            return this;
        }

        public Builder setDebugLog(boolean debugLog) {
            this.debugLog = debugLog;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setXOperate(String xOperate) {
            this.xOperate = xOperate;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAreaType(String areaType) {
            this.areaType = areaType;
            return this;
        }

        public Builder setClientType(String clientType) {
            this.clientType = clientType;
            return this;
        }

        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setRemoteLog(boolean remoteLog) {
            this.remoteLog = remoteLog;
            return this;
        }

        public Builder setLocalLog(boolean localLog) {
            this.localLog = localLog;
            return this;
        }

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder setMChannelId(int mChannelId) {
            this.mChannelId = mChannelId;
            return this;
        }

        /**
         * Each call returns a new AppInfo from the current values. One builder can therefore
         * produce several instances, and changing the builder afterwards leaves the earlier ones
         * as they were.
         */
        public AppInfo build() {
            return new AppInfo(this);
        }
    }
}
