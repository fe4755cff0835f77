package com.evrilin.energesdk;

/**
 * The energy SDK module's build constants, as its Gradle build would generate them for the flavor
 * of this build (the same "Radar" flavor as com.evrilin.chargehomeclient.BuildConfig), release.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.evrilin.energesdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Radar";
  public static final boolean IS_ENERGY_BETA = false;
  public static final boolean IS_EVRILIN_SDK = true;
}
