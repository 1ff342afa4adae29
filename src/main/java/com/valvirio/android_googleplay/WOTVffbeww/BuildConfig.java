package com.valvirio.android_googleplay.WOTVffbeww;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valvirio.android_googleplay.WOTVffbeww";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "11.3.6";
  public static final int VERSION_CODE = 11030602;
}
