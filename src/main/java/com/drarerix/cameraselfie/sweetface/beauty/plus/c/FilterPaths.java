/*
 * Fixes default filter id 1000 and two paths that repeat it; change all three together.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.c;

/**
 * 默认滤镜路径
 */

public class FilterPaths {
    public static final int DEFAULT_FILTER_ID = 1000;
    public static final String FILTER_INTERNAL_ID_DIR = "filter_internal/1010/1000";

    public static final String DRAW_ARRAY_PATH = "filter_internal/1010/1000/drawArray.plist";
}
