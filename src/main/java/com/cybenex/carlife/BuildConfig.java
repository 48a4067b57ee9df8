package com.cybenex.carlife;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cybenex.carlife";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "1.01";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
}
