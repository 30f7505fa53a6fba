/*
 * Fixed build constants for the beautyplus library: application id, release build type, empty
 * flavor, version code and name, with debug off.
 */
package com.renvozo.library.devicelevel.beautyplus;

public final class BeautyPlusBuildConfig {
  public static final String APPLICATION_ID = "com.renvozo.library.devicelevellib.beautyplus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.0.1";
  public static final boolean DEBUG = false;
}
