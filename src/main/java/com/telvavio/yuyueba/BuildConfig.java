package com.telvavio.yuyueba;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telvavio.yuyueba";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "1.2.8";
  public static final boolean LOG_DEBUG = false;
}
