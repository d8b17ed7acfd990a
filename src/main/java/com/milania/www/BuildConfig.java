package com.milania.www;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.milania.www";
  public static final String BUILD_TYPE = "release";
  public static final String TI_MODULE_NAME = "migrateData";
  public static final String TI_MODULE_ID = "com.milania.www";
  public static final String TI_MODULE_VERSION = "1.4";
  public static final String TI_MODULE_DESCRIPTION = "migrateData";
  public static final String TI_MODULE_AUTHOR = "Alex Sample";
  public static final String TI_MODULE_COPYRIGHT = "Copyright (c) 2022 by Your Company";
  public static final String TI_MODULE_LICENSE = "Specify your license";

}
