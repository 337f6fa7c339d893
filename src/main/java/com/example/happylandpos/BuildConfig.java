package com.example.happylandpos;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.example.happylandpos";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 116;

  public static final String VERSION_NAME = "1.1.16";

  public static final String API_BASE_URL = "https://posbackend.example/api/";

  public static final String DEMO_LOGINS = "";

  public static final boolean VERBOSE_LOGGING = false;
}
