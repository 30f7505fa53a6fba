/*
 * Collects the string constants used as preference keys, a log tag and a stored-content key for
 * A/B test features, so that callers share one spelling of each.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.abtest;

/**
 * @description:ABTest中的键值
 */

public class AbTestKeys {
    /**
     * AI美颜开关
     */
    public static final String AI_BEAUTY_SWITCH_KEY = "KEY_AI_BEAUTY_SWITCH";

    /**
     * ardiy开关
     */
    public static final String ARDIY_SWITCH_KEY = "KEY_ARDIY_SWITCH";


    public static final String AI_BEAUTY_TAG = "AIBeauty";


    /**
     * 内容key值
     */
    public static final String ABTEST_CONTENT_KEY = "abtest_content";
}
