/*
 * Fixed build constants for the race model module: a release build with debugging off, an empty
 * flavor, and version code and name 100.
 */
package com.renvozo.mtlab.model.race;

/**
 * Build Config 常量
 */

public final class RaceBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.renvozo.mtlab.mtface.model.race";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 100;
    public static final String VERSION_NAME = "100";
}
