package com.lanrotor.pickup;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.lanrotor.pickup";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "4.16.0";

  public static final int VERSION_CODE = 41600014;
}
