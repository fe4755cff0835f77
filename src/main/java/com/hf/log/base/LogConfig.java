/*
 * Holds the settings passed to LogBaseApi.initLogModule: credentials, endpoint, project and store
 * names, module, environment and area names, tags, minimum level and three output switches.
 * Instances come either from the no-arg constructor, which leaves every field at Java's default,
 * or from Builder. Builder's fluent setters fill the same fields, and build copies them into a new
 * config. Fields are public and mutable, so anyone holding the config can change it after
 * initialization.
 */
package com.hf.log.base;

import java.io.Serializable;

public class LogConfig implements Serializable {

    public String appid;       //阿里云appId
    public String appSecret;   //阿里云appsecret
    public String module; //模块名或app名
    public String envType;     //环境名称
    public String areaType;   //区域名称
    public String alEndpoint; // 阿里云日志上传的endpoint
    public String projectName;
    public String uploadStore;
    public String logKey;
    public String logSecret;
    public String source;
    public String[] tag;
    /**
     * One of the LogConstant priorities, from VERBOSE (1) to ASSERT (6).
     */
    public int logLevel;
    public boolean logcatSwitch; // 终端日志开关
    public boolean logDiskSwitch; // 内存卡日志开关
    public boolean uploadSwitch; // 上传服务端开关

    /**
     * Leaves all fields null, 0 or false, unlike Builder: logLevel 0 lies below VERBOSE, and
     * uploadSwitch is false rather than true.
     */
    public LogConfig(){}

    /**
     * Copies field by field; the tag array is shared by reference, so changing its elements after
     * build also changes this config.
     */
    public LogConfig(Builder builder) {
        this.appid = builder.appid;
        this.appSecret = builder.appSecret;
        this.module = builder.module;
        this.envType = builder.envType;
        this.areaType = builder.areaType;
        this.alEndpoint = builder.alEndpoint;
        this.projectName = builder.projectName;
        this.logKey = builder.logKey;
        this.logSecret = builder.logSecret;
        this.uploadStore = builder.uploadStore;
        this.source = builder.source;
        this.tag = builder.tag;
        this.logLevel = builder.logLevel;
        this.logcatSwitch = builder.logcatSwitch;
        this.logDiskSwitch = builder.logDiskSwitch;
        this.uploadSwitch = builder.uploadSwitch;
    }

    // 获取 appid 
    public String getAppid() {
        return appid;
    }

    // 获取 appsecret 
    public String getAppSecret() {
        return appSecret;
    }

    // 获取 模块名或app名 
    public String getModule() {
        return module;
    }

    // 获取 环境名称 
    public String getEnvType() {
        return envType;
    }

    // 获取 区域名称
    public String getAreaType() {
        return areaType;
    }

    // 获取 阿里云日志上传的endpoint
    public String getAlEndpoint() {
        return alEndpoint;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getLogKey() {
        return logKey;
    }

    public String getLogSecret() {
        return logSecret;
    }

    public String getUploadStore() {
        return uploadStore;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getTag() {
        return tag;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isLogcatSwitch() {
        return logcatSwitch;
    }

    public boolean isLogDiskSwitch() {
        return logDiskSwitch;
    }

    public boolean isUploadSwitch() {
        return uploadSwitch;
    }

    /**
     * Its defaults differ from the no-arg constructor: the level is DEBUG, logcat and disk output
     * are off, and upload is on. Setters return this so calls can be chained.
     */
    public static class Builder implements Serializable {
        public String appid;
        public String appSecret;
        public String module;
        public String envType;
        public String areaType;
        public String alEndpoint;
        public String projectName;
        public String logKey;
        public String logSecret;
        public String uploadStore;
        public String source;
        public String[] tag;
        /**
         * DEBUG is 2, so by default VERBOSE (1) is the only LogConstant level below the threshold.
         */
        public int logLevel = LogConstant.DEBUG;
        public boolean logcatSwitch = false;
        public boolean logDiskSwitch = false;
        public boolean uploadSwitch = true;

        public Builder setAppid(String appid) {
            this.appid = appid;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setModule(String module) {
            this.module = module;
            return this;
        }

        public Builder setEnvType(String envType) {
            this.envType = envType;
            return this;
        }

        public Builder setAreaType(String areaType) {
            this.areaType = areaType;
            return this;
        }

        public Builder setAlEndpoint(String alEndpoint) {
            this.alEndpoint = alEndpoint;
            return this;
        }

        public Builder setProjectName(String projectName) {
            this.projectName = projectName;
            return this;
        }

        public Builder setLogKey(String logKey) {
            this.logKey = logKey;
            return this;
        }

        public Builder setLogSecret(String logSecret) {
            this.logSecret = logSecret;
            return this;
        }

        public Builder setUploadStore(String uploadStore) {
            this.uploadStore = uploadStore;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        /**
         * Keeps the caller's array without copying it.
         */
        public Builder setTag(String[] tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setLogcatSwitch(boolean logcatSwitch) {
            this.logcatSwitch = logcatSwitch;
            return this;
        }

        public Builder setLogDiskSwitch(boolean logDiskSwitch) {
            this.logDiskSwitch = logDiskSwitch;
            return this;
        }

        public Builder setUploadSwitch(boolean uploadSwitch) {
            this.uploadSwitch = uploadSwitch;
            return this;
        }

        /**
         * Each call creates a new LogConfig from the builder's current values, so one builder can
         * produce several configs.
         */
        public LogConfig build() {
            return new LogConfig(this);
        }
    }

}
