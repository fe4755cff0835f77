/*
 * Compile-time constants for a release build: debug off, the build type, the package name and a
 * library tag.
 */
package com.calleza.svkd;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.calleza.svkd";
    public static final String LIBRARY_TAG = "DK15";
}
