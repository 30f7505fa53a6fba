/*
 * Holds the action name and extra keys for enter-result intents. The protected constructor limits
 * instantiation to this package and subclasses.
 */
package com.renvozo.library.abcache;

/**
 * 实验结果相关的常量
 */
class ResultExtras {
    protected ResultExtras() {
    }

    public static final String ACTION_ENTER_RESULT = "absdk_enterResult";
    public static final String RESULT_ABINFO = "RESULT_KEY_ABINFO";
    public static final String EXTRA_DEFAULT_CODE = "EXTRA_KEY_DEFAULT_CODE";
    public static final String RESULT_ENTERED_CODE = "RESULT_KEY_ENTERED_CODE";
    public static final String EXTRA_ALL_CODES = "EXTRA_KEY_ALL_CODES_IN_ONE_TEST";
    public static final String EXTRA_DRY_RUN = "EXTRA_KEY_DRY_RUN";

    public static final String EMPTY_VALUE = "";
}
