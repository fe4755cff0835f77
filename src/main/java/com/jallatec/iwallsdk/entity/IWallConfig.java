package com.jallatec.iwallsdk.entity;

/** What the iWall engine is started with: its environment and the SDK licence. */
public class IWallConfig {
    private final EnvType envType;
    private final String license;

    public IWallConfig(EnvType envType, String license) {
        this.envType = envType;
        this.license = license;
    }

    public EnvType getEnvType() {
        return envType;
    }

    public String getLicense() {
        return license;
    }
}
