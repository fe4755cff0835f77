/*
 * Holds an app key, an app secret and a module id. The nested Builder gathers the same three
 * values and copies them into a new ModuleOption when build is called.
 */
package com.jallaza.swmodulemanager.module;

/**
 * Module的配置
 */

public class ModuleOption {
    private String appKey;
    private String appSecret;
    private String moduleId;

    public String getAppKey() {
        return appKey;
    }


    public String getAppSecret() {
        return appSecret;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public static class Builder {

        private String appKey;
        private String appSecret;
        private String moduleId;

        /**
         * Each call creates a new ModuleOption, so later builder changes don't alter options
         * already built. Values that were never set stay null.
         */
        public ModuleOption build() {
            ModuleOption option = new ModuleOption();
            option.setAppKey(this.appKey);
            option.setAppSecret(this.appSecret);
            option.setModuleId(this.moduleId);
            return option;
        }


        /**
         * Sets the key and secret together, replacing both even if only one changes. It returns
         * the builder so calls can chain.
         */
        public Builder setKeyEntry(String appKey, String appSecret) {
            this.appKey = appKey;
            this.appSecret = appSecret;
            return this;
        }


        public Builder setModuleIdEntry(String moduleId) {
            this.moduleId = moduleId;
            return this;
        }
    }
}
