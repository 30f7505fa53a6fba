/*
 * Fixed build constants for the face recognition model module: a release build with debugging off,
 * an empty flavor, and version code and name 100.
 */
package com.renvozo.mtlab.model.recognition;

/**
 * Build Config 常量
 */

public final class FaceRecognitionBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.renvozo.mtlab.mtface.model.fr";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 100;
    public static final String VERSION_NAME = "100";
}
