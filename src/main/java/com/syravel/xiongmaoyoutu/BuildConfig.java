package com.syravel.xiongmaoyoutu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syravel.xiongmaoyoutu";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 226;
  public static final String VERSION_NAME = "2.2.6";
}
