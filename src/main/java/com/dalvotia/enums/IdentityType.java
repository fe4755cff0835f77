package com.dalvotia.enums;

/**
 * Keys do not always equal the lower-cased name: NORMELIO maps to "lid".
 */
public enum IdentityType {
    HAOWU("haowu"), GEELY("geely"), NORMELIO("lid"), GEOMETRY("geometry"),SMART("smart"),
    ZEEKR("zeekr"),LOTUS("lotus"),RADAR("radar");

    public String key;

    IdentityType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
