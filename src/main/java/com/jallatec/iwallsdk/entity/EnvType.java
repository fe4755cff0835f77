package com.jallatec.iwallsdk.entity;

/** The environment the SDKs work against. */
public enum EnvType {
    TEST("TEST"), STAGING("STAGING"), PRODUCT("PRODUCT");

    private final String name;

    EnvType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
