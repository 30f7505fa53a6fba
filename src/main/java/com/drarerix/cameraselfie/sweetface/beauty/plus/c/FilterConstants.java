/*
 * Collects filter-related constants: type, mode, state and alignment values, asset paths and file
 * names, filter names, numeric codes and small fixed numbers. As interface fields they are
 * implicitly public, static and final, and as compile-time constants their values are copied into
 * each caller at compile time, so a changed value reaches only callers that are rebuilt.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.c;

/**
 * 滤镜相关常量类
 */

public interface FilterConstants {
    int TYPE_STYLE = 1;

    int TYPE_COLOR = 2;

    int MODE_NONE = 0;

    int MODE_DEFAULT = 1;

    int INVALID_ID = -1;

    /**
     * Ends in the same file name as FILTER_CONFIG_FILE_NAME, so a rename must update both.
     */
    String FILTER_CONFIG_PATH = "assets/ori_filter_config/filterConfig.plist";

    int ALIGN_LEFT = 0;

    int ALIGN_CENTER = 1;

    int ALIGN_RIGHT = 2;

    /**
     * STATE_ON and STATE_ONE are both 1, so no comparison can tell them apart.
     */
    int STATE_ON = 1;

    int STATE_TWO = 2;

    int STATE_ONE = 1;

    /**
     * CODE_DOWNLOAD_FAILED, CODE_6008_ALT and CODE_6008_OTHER all equal 6008, so a single switch
     * may use only one of them as a case label.
     */
    int CODE_DOWNLOAD_FAILED = 6008;

    int CODE_INVALID_RESPONSE = -3;

    int CODE_5015 = 5015;

    int CODE_5001 = 5001;

    int CODE_6008_ALT = 6008;

    String FILTER_NAME_BLUSH = "Blush";

    int CODE_5002 = 5002;

    int CODE_5016 = 5016;

    int CODE_5017 = 5017;

    int CODE_5023 = 5023;

    int CODE_5024 = 5024;

    int CODE_6008_OTHER = 6008;

    int CODE_NEG3_ALT = -3;

    int CODE_NEG10 = -10;

    String FILTER_TAG = "Filter";

    String FILTER_NAME_COUNTRY = "Country";

    String FILTER_INTERNAL_DIR = "filter_internal/";

    String FILTER_NAME_FILM_LEAK = "Film leak";

    int FLAG_DISABLED = 0;

    int FILTER_LIMIT_38 = 38;

    int FLAG_NONE = 0;

    int CODE_6002 = 6002;

    int COUNT_ZERO = 0;

    int CODE_6009 = 6009;

    int CODE_1191 = 1191;

    int MAX_COUNT = 10000;

    String FILTER_CONFIG_FILE_NAME = "filterConfig.plist";

    int INDEX_ONE = 1;

    String DRAW_ARRAY_FILE_NAME = "drawArray.plist";

    int INDEX_ZERO = 0;

    String ANSWER_YES = "YES";

    int CODE_5025 = 5025;

    int STEP_ONE = 1;

    int CODE_1719 = 1719;

    int OFFSET_ZERO = 0;

    String EMPTY_TEXT = "";

    int SELECT_ONE = 1;

    int CODE_1720 = 1720;

    int SELECT_TWO = 2;

    String EMPTY_NAME = "";

    int NONE_VALUE = 0;

    int CODE_1721 = 1721;

    int ORDER_ONE = 1;

    String EMPTY_PATH = "";

    int NO_INDEX = -1;

    int OFFSET_NEG_100 = -100;

    int SCALE_100 = 100;

    int OFFSET_NEG_200 = -200;

    int OFFSET_NEG_100_ALT = -100;

    int OFFSET_NEG_300 = -300;

    int LEVEL_ZERO = 0;

    int LEVEL_ONE = 1;

    int LEVEL_TWO = 2;

    String DEFAULT_IMAGE_NAME = "1.jpg";

    int START_ZERO = 0;
}
