package com.jallatec.open.http.enums;

/**
 * The TSP environment the open SDK talks to.
 */
public enum ENVType {
    PRODUCTION("production"),
    STAGING("staging");

    private final String envType;

    ENVType(String envType) {
        this.envType = envType;
    }

    public String getEnvType() {
        return envType;
    }
}
