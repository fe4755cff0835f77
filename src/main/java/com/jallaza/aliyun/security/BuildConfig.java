package com.jallaza.aliyun.security;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.jallaza.aliyun.security";

  public static final String BUILD_TYPE = "release";

  public static final String BRAND_PACKET_TYPE = "RADAR";
}
