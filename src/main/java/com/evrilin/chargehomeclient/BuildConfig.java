package com.evrilin.chargehomeclient;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.evrilin.chargehomeclient";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Radar";
  public static final int ChannelType = 4;
}
