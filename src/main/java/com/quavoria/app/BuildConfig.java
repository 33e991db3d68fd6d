package com.quavoria.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.quavoria.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String CONFIG_URL = "https://fansite.example/api/app-config.php";
  public static final String SITE_URL = "https://fansite.example";
}
