/*
 * Fixed build constants for the face detector model module: a release build with debugging off, an
 * empty flavor, and version code and name 100.
 */
package com.renvozo.mtlab.model.detector;

/**
 * Build Config 常量
 */

public final class FaceDetectorBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.renvozo.mtlab.mtface.model.face_detector";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 100;
    public static final String VERSION_NAME = "100";
}
