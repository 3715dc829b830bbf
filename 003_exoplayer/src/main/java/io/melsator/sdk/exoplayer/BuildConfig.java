package io.melsator.sdk.exoplayer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "io.melsator.sdk.exoplayer";
  public static final String BUILD_TYPE = "release";
}
