package com.obnolin.autocapture;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.obnolin.autocapture";
  public static final String BUILD_TYPE = "release";

  public static final String TI_MODULE_NAME = "homeinspectorproandroid7";
  public static final String TI_MODULE_ID = "com.obnolin.autocapture";
  public static final String TI_MODULE_VERSION = "7.0.0";
  public static final String TI_MODULE_AUTHOR = "Jane Doe";
  public static final String TI_MODULE_DESCRIPTION = "homeinspectorproandroid7";
  public static final String TI_MODULE_COPYRIGHT = "Copyright (c) 2018 by Your Company";
  public static final String TI_MODULE_LICENSE = "Specify your license";
}
