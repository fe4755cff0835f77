/*
 * Deprecated deployment-environment enum with the same constants, keys and case-insensitive lookup
 * as AppEnvKit.
 */
package com.jallaza.sweet.anno.base;

/**
 * @description "APP部署环境定义的枚举类"
 */
@Deprecated
public enum AppDeploymentEnv {
    Dev("dev"), Test("test"), SIT("sit"), UAT("uat"),
    TRA("tra"),
    Release("release"), Product("product");

    private String value;

    private AppDeploymentEnv(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null for null, empty or unrecognised input; "Release" and "release" both map to
     * Release.
     */
    public static AppDeploymentEnv convert(String env) {
        if (env == null || env.length() == 0) {
            return null;
        }

        AppDeploymentEnv[] values = AppDeploymentEnv.values();
        for (AppDeploymentEnv e : values) {
            if (e.value.equalsIgnoreCase(env)) {
                return e;
            }
        }

        return null;
    }

}
