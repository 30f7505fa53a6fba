/*
 * Compile-time build settings for the SDK: debug switch, version code and name, build type and app
 * credentials.
 */
package com.renvozo.library.gdprsdk;

public final class SdkConstants {
    public static final boolean debugEnabled = false;
    public static final String appId = "";
    public static final int versionCode = 11000;
    public static final String buildType = "release";
    public static final String appSecret = "";
    public static final String versionName = "1.2.0";
}
