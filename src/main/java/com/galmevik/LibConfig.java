/*
 * Fixed build constants: a release build with debug off, plus the package and SDK names.
 */
package com.galmevik;

/**
 * Build configuration
 */
public final class LibConfig {

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String PACKAGE_NAME = "com.galmevik";

    public static final String SDK_NAME = "DK15";

}
