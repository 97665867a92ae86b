package com.obsalio.x3dgame.alpha;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.mdyx.game";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "ql3733";
  public static final String VERSION_NAME = "1.0.22";
  public static final int VERSION_CODE = 22;
}
