package com.dorderia.renovation;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorderia.renovation";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 213;
  public static final String VERSION_NAME = "2.1.3";
  public static final boolean LOG_DEBUG = true;
  public static final String SERVER_DOMAIN = "https://api.decor.example/";
  public static final String SERVER_DOWNLOAD_URL = "https://uploads.decor.example/";
  public static final String SERVER_IMAGE_URL = "https://uploads.decor.example/";
  public static final String SERVER_IMAGE_DISPLAY_URL = "https://uploads.decor.example/";
  public static final String SERVER_URL_WEB = "https://web.decor.example/AppPage/";
  public static final String SERVER_WS_URL = "wss://ws.decor.example:30402/im";
}
