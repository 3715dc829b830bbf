package io.melsator.sdk.media3;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "io.melsator.sdk.media3";
  public static final String BUILD_TYPE = "release";
}
