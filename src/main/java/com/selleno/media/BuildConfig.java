package com.selleno.media;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.selleno.media";
  public static final String BUILD_TYPE = "release";
  public static final String TI_MODULE_NAME = "media";
  public static final String TI_MODULE_ID = "com.selleno.media";
  public static final String TI_MODULE_VERSION = "4.0";
  public static final String TI_MODULE_DESCRIPTION = "Access android media store [Images, Videos, Thumbnails, Audio Files]";
  public static final String TI_MODULE_AUTHOR = "Chris Sample";
  public static final String TI_MODULE_COPYRIGHT = "@ 2014";
  public static final String TI_MODULE_LICENSE = "Public License";

}
