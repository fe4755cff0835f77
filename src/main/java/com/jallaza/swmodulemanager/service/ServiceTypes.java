/*
 * Enum of the service kinds NATIVE, CORDOVA and WEEX, with a map keyed by each constant's toString
 * name.
 */
package com.jallaza.swmodulemanager.service;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息模型
 * 1.Native用于原生
 * 2.Cordova用于垂直H5
 * 3.Weex用于垂直应用
 */
public enum ServiceTypes {
    NATIVE, CORDOVA, WEEX;

    private static final Map<String, ServiceTypes> MAP = new HashMap<>();

    static {
        for (ServiceTypes st : ServiceTypes.values()) {
            MAP.put(st.toString(), st);
        }
    }

    /**
     * Case-sensitive match; unknown input returns null, and so does null input.
     */
    public static ServiceTypes valueOfServiceTypes(String st) {
        return MAP.get(st);
    }
}
