package com.drarerix.cameraselfie.sweetface.beauty.plus.c;

/**
 * 默认字符值
 */

public class DefaultText {

    /**
     * 默认文本
     */
    public static String defaultValue = "";
}
