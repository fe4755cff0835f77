package com.dalvotia.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host naming of ComUtils.exchangerHost and the last nonce handed out per key (ComUtils.getNonce).
 */
public class BaseConfig {
    /** urlname headers (AuthApi) whose host is named after the service. */
    public static final String[] HOST_KEY = {"user-api", "device-api"};
    /** Environments whose host carries a suffix; HOST_ENV_VALUE holds the suffix at the same index. */
    public static final String[] HOST_ENV_KEY = {"TEST", "STAGING"};
    public static final String[] HOST_ENV_VALUE = {"-test", "-staging"};

    public static final Map<String, String> nonceMap = new ConcurrentHashMap<>();
}
