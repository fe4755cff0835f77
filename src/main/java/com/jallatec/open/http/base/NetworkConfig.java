/*
 * Holds the settings a caller supplies when setting up the network SDK: app credentials and token,
 * environment, area, operator, language, push and log keys, log switch, signing switch, SDK
 * version, remote switch, mutual TLS flag and device type. The nested Builder collects values
 * through chained setters, and build() copies every one of them into a new NetworkConfig; the
 * outer class's own setters can change values afterward. Builder.setAppSecret is the one setter
 * with a side effect: it writes into the shared CommonOpenApi singleton as soon as it is called,
 * before build(). The two ways to create an instance start from different defaults, noted on the
 * fields below.
 */
package com.jallatec.open.http.base;

import com.dalvotia.CommonOpenApi;
import com.dalvotia.enums.AREAType;
import com.jallatec.open.http.enums.ENVType;
import com.jallatec.open.http.enums.InterfaceVer;
import com.jallatec.open.http.enums.LanguageType;
import com.jallatec.open.http.utils.SecretUtils;

import java.io.Serializable;

public class NetworkConfig implements Serializable {
    private String appId;
    /**
     * Keeps the secret exactly as passed to Builder.setAppSecret, even when that method stored an
     * empty string in CommonOpenApi because the secret was not valid. The two values can therefore
     * differ.
     */
    private String appSecret;
    private String token;
    private ENVType envType;
    private AREAType areaType;
    private String operator;
    private LanguageType languageType;
    private String pushKey;
    private String pushSecret;
    private String logkey;
    private String logSecret;
    private String logStore;
    private String source;
    /**
     * The array is stored by reference here, in the Builder and in the copying constructor. A
     * caller who later changes its own array changes this config's tags as well.
     */
    private String[] logTag;
    // 是否需要日志上报
    private boolean logSwitch;
    private InterfaceVer interfaceVer;
    /**
     * Starts as true, so even a config made with the no-arg constructor signs by default, the same
     * as the Builder.
     */
    private boolean openSign = true;
    /**
     * Is 0 after the no-arg constructor but -1 when built through the Builder without
     * setSdkVersion.
     */
    private int sdkVersion;

    /**
     * Is false after the no-arg constructor but true when built through the Builder, so the same
     * unset value depends on how the object was made.
     */
    private boolean remoteSwitch;

    public boolean isHttpsMutualAuth() {
        return isHttpsMutualAuth;
    }

    public void setHttpsMutualAuth(boolean httpsMutualAuth) {
        isHttpsMutualAuth = httpsMutualAuth;
    }

    // 双向认证能力
    private boolean isHttpsMutualAuth;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Is null after the no-arg constructor and "mobile" when built through the Builder without
     * setDeviceType.
     */
    private String deviceType;

    /**
     * Leaves every field at its Java default except openSign, which is true. Values must then come
     * from the plain setters.
     */
    public NetworkConfig() {
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public AREAType getAreaType() {
        return areaType;
    }

    public ENVType getEnvType() {
        return envType;
    }

    public InterfaceVer getInterfaceVer() {
        return interfaceVer;
    }

    public LanguageType getLanguageType() {
        return languageType;
    }

    public String getLogSecret() {
        return logSecret;
    }

    public String getLogkey() {
        return logkey;
    }

    public String getOperator() {
        return operator;
    }

    public String getPushKey() {
        return pushKey;
    }

    public String getPushSecret() {
        return pushSecret;
    }

    public String getSource() {
        return source;
    }

    public String getToken() {
        return token;
    }

    public String[] getLogTag() {
        return logTag;
    }

    public boolean isLogSwitch() {
        return logSwitch;
    }

    public String getLogStore() {
        return logStore;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setAreaType(AREAType areaType) {
        this.areaType = areaType;
    }

    public void setEnvType(ENVType envType) {
        this.envType = envType;
    }

    public void setInterfaceVer(InterfaceVer interfaceVer) {
        this.interfaceVer = interfaceVer;
    }

    public void setLanguageType(LanguageType languageType) {
        this.languageType = languageType;
    }

    public void setLogSecret(String logSecret) {
        this.logSecret = logSecret;
    }

    public void setLogkey(String logkey) {
        this.logkey = logkey;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPushKey(String pushKey) {
        this.pushKey = pushKey;
    }

    public void setPushSecret(String pushSecret) {
        this.pushSecret = pushSecret;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLogTag(String[] logTag) {
        this.logTag = logTag;
    }

    public void setLogSwitch(boolean logSwitch) {
        this.logSwitch = logSwitch;
    }

    public void setLogStore(String logStore) {
        this.logStore = logStore;
    }

    public boolean isOpenSign() {
        return openSign;
    }

    public void setOpenSign(boolean openSign) {
        this.openSign = openSign;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public boolean isRemoteSwitch() {
        return remoteSwitch;
    }

    public void setRemoteSwitch(boolean remoteSwitch) {
        this.remoteSwitch = remoteSwitch;
    }

    /**
     * Copies all 21 Builder fields one by one. A field added to both classes must also be copied
     * here, or a built config silently keeps the Java default for it.
     */
    public NetworkConfig(Builder builder) {
        this.appId = builder.appId;
        this.appSecret = builder.appSecret;
        this.token = builder.token;
        this.envType = builder.envType;
        this.areaType = builder.areaType;
        this.operator = builder.operator;
        this.languageType = builder.languageType;
        this.pushKey = builder.pushKey;
        this.pushSecret = builder.pushSecret;
        this.logkey = builder.logkey;
        this.logSecret = builder.logSecret;
        this.logStore = builder.logStore;
        this.source = builder.source;
        this.logTag = builder.logTag;
        this.logSwitch = builder.logSwitch;
        this.interfaceVer = builder.interfaceVer;
        this.openSign = builder.openSign;
        this.sdkVersion = builder.sdkVersion;
        this.remoteSwitch = builder.remoteSwitch;
        this.isHttpsMutualAuth = builder.isHttpsMutualAuth;
        this.deviceType = builder.deviceType;
    }

    /**
     * Defaults are set in the field initializers below. build() may be called more than once, and
     * each call snapshots the builder's current values into a separate config.
     */
    public static class Builder {
        private String appId;
        private String appSecret;
        private String token;
        private ENVType envType;
        private AREAType areaType;
        private String operator;
        private LanguageType languageType;
        private String pushKey;
        private String pushSecret;
        private String logkey;
        private String logSecret;
        private String logStore;
        private String source;
        private String[] logTag;
        /**
         * Stays off unless setLogSwitch(true) is called.
         */
        private boolean logSwitch = false;
        private InterfaceVer interfaceVer;
        /**
         * Defaults to on when the Builder is used, unlike the outer class's false.
         */
        private boolean remoteSwitch = true;
        private boolean openSign = true;
        /**
         * Stays at -1 unless setSdkVersion is called.
         */
        private int sdkVersion = -1;

        private boolean isHttpsMutualAuth = false;
        /**
         * Sent as "mobile" unless setDeviceType replaces it; passing null stores null.
         */
        private String deviceType = "mobile";

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * The write to CommonOpenApi happens at call time, not in build(). A Builder that is never
         * built has still changed the shared secret, and a second call on any Builder overwrites
         * it.
         */
        public Builder setAppSecret(String appSecret) {
            // 密钥无效时存入空串
            boolean valid = SecretUtils.isValid(appSecret);
            CommonOpenApi.getInstance().setAppSecret(valid ? appSecret : "");
            // Stores the original argument regardless of the validity result above.
            this.appSecret = appSecret;
            return this;
        }

        public Builder setAreaType(AREAType areaType) {
            this.areaType = areaType;
            return this;
        }

        public Builder setEnvType(ENVType envType) {
            this.envType = envType;
            return this;
        }

        public Builder setInterfaceVer(InterfaceVer interfaceVer) {
            this.interfaceVer = interfaceVer;
            return this;
        }

        public Builder setLanguageType(LanguageType languageType) {
            this.languageType = languageType;
            return this;
        }

        public Builder setLogSecret(String logSecret) {
            this.logSecret = logSecret;
            return this;
        }

        public Builder setLogkey(String logkey) {
            this.logkey = logkey;
            return this;
        }

        public Builder setOperator(String operator) {
            this.operator = operator;
            return this;
        }

        public Builder setPushKey(String pushKey) {
            this.pushKey = pushKey;
            return this;
        }

        public Builder setPushSecret(String pushSecret) {
            this.pushSecret = pushSecret;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setLogTag(String[] logTag) {
            this.logTag = logTag;
            return this;
        }

        public Builder setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public Builder setLogStore(String logStore) {
            this.logStore = logStore;
            return this;
        }

        /**
         * Any call made earlier to setAppSecret has already updated CommonOpenApi. This only
         * creates the config object.
         */
        public NetworkConfig build() {
            return new NetworkConfig(this);
        }

        public Builder setOpenSign(boolean openSign) {
            this.openSign = openSign;
            return this;
        }

        // 外部传入
        public Builder setSdkVersion(int version) {
            // Stored only in this builder; nothing shared such as SdkConfig.sdkVersion is updated
            // here.
            this.sdkVersion = version;
            return this;
        }

        public Builder setRemoteSwitch(boolean remoteSwitch) {
            this.remoteSwitch = remoteSwitch;
            return this;
        }

        public Builder setHttpsMutualAuth(boolean httpsMutualAuth) {
            // Written without "this." because the parameter name differs from the field name.
            isHttpsMutualAuth = httpsMutualAuth;
            return this;
        }

        public Builder setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }
    }
}
