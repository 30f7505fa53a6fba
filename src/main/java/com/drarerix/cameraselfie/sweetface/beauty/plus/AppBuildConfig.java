/*
 * Compile-time constants for a release build of the googleplay flavor, with debug, logging and
 * stats switched off; as static final primitives and strings, they are inlined at each use.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.drarerix.cameraselfie.sweetface.beauty.plus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleplay";
  public static final int VERSION_CODE = 70190;
  public static final String VERSION_NAME = "7.0.190";
  public static final boolean ENABLE_LOG = false;
  public static final boolean ENABLE_STATS = false;
}
