/*
 * Fixed build constants for the device-level library: application id, release build type, empty
 * flavor, version code and name, with debug off.
 */
package com.renvozo.library.devicelevel;

public final class DeviceLevelBuildConfig {
  public static final String APPLICATION_ID = "com.renvozo.library.devicelevellib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.0.0";
  public static final boolean DEBUG = false;
}
