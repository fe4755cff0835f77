/*
 * Enumerates app environments, each paired with a lowercase key, and maps a key string back to its
 * constant.
 */
package com.jallaza.swannotation.base;

/**
 * @description "App Env"
 */
public enum AppEnvKit {
    Dev("dev"), Test("test"), SIT("sit"), UAT("uat"),
    TRA("tra"),
    Release("release"), Product("product");

    private String value;

    private AppEnvKit(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matching ignores case, so "UAT" or "uat" yields UAT; null, empty or unknown strings return
     * null.
     */
    public static AppEnvKit convert(String env) {
        if (env == null || env.length() == 0) {
            return null;
        }

        AppEnvKit[] values = AppEnvKit.values();
        for (AppEnvKit e : values) {
            if (e.value.equalsIgnoreCase(env)) {
                return e;
            }
        }

        return null;
    }

}
