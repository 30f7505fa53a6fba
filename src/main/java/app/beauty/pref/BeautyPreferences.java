/*
 * Keeps the beauty editor's saved flags, counters and chosen values in one preference store, and
 * answers A/B-test group questions through AbTestUtils. Every accessor is static and goes through
 * getSettings, which builds a single BeautyPreferences on the first call and returns that same
 * object afterwards, so all keys live in the store named by SETTING_INFO. Most accessors take a
 * Context and, when it is null, return a fixed fallback without touching the store. The others
 * read through BaseApplication.getApplication() and have no null branch. The later block of short
 * methods forwards to the earlier ones, so both names read and write the same keys.
 */
package app.beauty.pref;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.support.DeviceModelUtil;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.drarerix.came.util.common.PreferenceUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

/**
 * Subclass of PreferenceUtil whose inherited getBoolean, putBoolean, getInt, putInt, getString and
 * putString do the actual storage; this class only fixes key names, default values and the null
 * handling around them.
 */
public class BeautyPreferences extends PreferenceUtil {

    /**
     * Free-use allowances kept as constants; no method in this class compares a stored counter
     * against them.
     */
    public final static int DEFAULT_FREE_USE_AIENHANCE_TIMES = 3;
    public final static int DEFAULT_FREE_USE_ELIMINATIONPEN_TIMES = 3;
    /**
     * Public keys this class never reads by itself; they can be passed as the key argument of the
     * generic flag methods such as isBlurEnabled and setBlurEnabled, which accept any key.
     */
    public static final String SP_KEY_BLUR_ON_OFF_AREA = "SP_KEY_BLUR_ON_OFF_AREA";
    public static final String SP_KEY_DARK_ON_OFF_AREA = "SP_KEY_DARK_ON_OFF_AREA";
    private static final String SP_KEY_SHOW_BEAUTY_MAIN_GESTURE_TIP = "SP_KEY_SHOW_BEAUTY_MAIN_GESTURE_TIP";//美颜首页手势提示
    private static final String SP_KEY_SHOW_BEAUTY_FILTER_FLING_TIP = "SP_KEY_SHOW_BEAUTY_FILTER_FLING_TIP";//滤镜滑动提示

    //美容模块
    public static final String SP_KEY_SHOW_SMOOTH_VIDEO = "SP_KEY_SHOW_SMOOTH_VIDEO";//展示教程视频
    /**
     * When read through getBoolean(Context, String), a key that has never been written reads as
     * true. It stays true until false is written through setFlag or one of its twins.
     */
    public static final String SP_KEY_SHOW_ACNE_VIDEO = "SP_KEY_SHOW_ACNE_VIDEO";//展示教程视频
    public static final String SP_KEY_SHOW_SLIM_VIDEO = "SP_KEY_SHOW_SLIM_VIDEO";//展示教程视频
    public static final String SP_KEY_SHOW_EYES_ENLARGE_VIDEO = "SP_KEY_SHOW_EYES_ENLARGE_VIDEO";//展示教程视频
    public static final String SP_KEY_SHOW_EYES_BRIGHTEN_VIDEO = "SP_KEY_SHOW_EYES_BRIGHTEN_VIDEO";//展示教程视频
    public static final String SP_KEY_SHOW_DARK_CIRCLES_VIDEO = "SP_KEY_SHOW_DARK_CIRCLES_VIDEO";//展示教程视频
    public static final String SP_KEY_SHOW_TEETH_WRITEN_VIDEO = "SP_KEY_SHOW_TEETH_WRITEN_VIDEO";//展示教程视频
    public static final String SP_KEY_SHOW_TALLER_VIDEO = "SP_KEY_SHOW_TALLER_VIDEO";//展示教程视频
    public static final String SP_KEY_SHOW_WRINKLE_VIDEO = "SP_KEY_SHOW_WRINKLE_VIDEO";//展示教程视频
    public static final String SP_KEY_SHOW_REMOLD_VIDEO = "SP_KEY_SHOW_REMOLD_VIDEO";//展示教程视频
    //演示
    public static final String SP_KEY_SHOW_TONE_VIDEO = "SP_KEY_SHOW_TONE_VIDEO";
    public static final String SP_KEY_SHOW_COUNTOURING_VIDEO = "SP_KEY_SHOW_COUNTOURING_VIDEO";
    public static final String SP_KEY_SHOW_NARROW_NOSE_VIDEO = "SP_KEY_SHOW_NARROW_NOSE_VIDEO";
    public static final String SP_KEY_SHOW_SOFT_FOCUS_VIDEO = "SP_KEY_SHOW_SOFT_FOCUS_VIDEO";

    /**
     * Private key for the level kept by setFilterEffectsBeautyLevel, which only ever stores values
     * from 0 to 100.
     */
    private static final String SP_KEY_FILTER_EFFECTS_BEAUTY_LEVEL = "SP_KEY_FILTER_EFFECTS_BEAUTY_LEVEL";
    /**
     * Prefix only: isSubmoduleNew and setSubmoduleNew append the submodule number, giving one
     * stored flag per submodule.
     */
    public static final String SP_KEY_SHOW_SUBMODULE_NEW = "SP_KEY_SHOW_SUBMODULE_NEW";
    //美容模块 结果 滑动到顶部提示>>
    public static final String SP_KEY_BEAUTY_ADVANCE_EDIT_AUTO_SCROLL = "SP_KEY_BEAUTY_ADVANCE_EDIT_AUTO_SCROLL";//滤镜美容和高级美容自动滑动顶部提示是否已经显示
    public static final String IS_REMOVE_WRINKLE_PURCHASE = "IS_REMOVE_WRINKLE_PURCHASE";//去皱祛魔镜是否已购买
    public static final String IS_REMOVE_WRINKLE_LOOK_VIDEO = "IS_REMOVE_WRINKLE_LOOK_VIDEO";//去皱祛魔镜是否已看视频
    public static final String IS_REMOLD_PURCHASE = "IS_REMOLD_PURCHASE";
    public static final String FROM_GUIDE = "FROM_GUIDE";

    private static final String SP_KEY_BEAUTY_VI_TIPS = "SP_KEY_BEAUTY_VI_TIPS";

    private static final String KEY_BEAUTYFY_NEW = "KEY_BEAUTYFY_NEW";
    private static final String KEY_MAGIC_NEW = "KEY_MAGIC_NEW";
    private static final String KEY_RELIGHT_MATERIAL_DOWNLOAD = "KEY_RELIGHT_MATERIAL_DOWNLOAD";
    private static final String KEY_SHOW_RELIGHT_GUIDE = "KEY_SHOW_RELIGHT_GUIDE";
    private static final String KEY_ENTER_AIENHANCE = "KEY_ENTER_AIENHANCE";
    /**
     * The soft-hair enabled flag, its version and its tag are three separate entries; within this
     * class only the private helpers below touch them.
     */
    public static final String SP_KEY_BEAUTY_SOFT_HAIR_ALPHA = "key_soft_hair";
    public static final String SP_KEY_BEAUTY_SOFT_HAIR_ALPHA_VERSION = "key_soft_hair_version";
    private static final String SP_KEY_BEAUTY_SOFT_HAIR_TAG = "beauty_soft_hair_tag";
    public static final String SP_KEY_FIRST_USE_AIENHANCE = "SP_KEY_FIRST_USE_AIENHANCE";
    public static final String KEY_SOFT_FOCUS_TYPE = "KEY_SOFT_FOCUS_TYPE";
    private static final String AIENHANCE_FREE_TIME = "AIENHANCE_FREE_TIME";
    public static final String ELIMINATIONPEN_FREE_TIME = "ELIMINATIONPEN_FREE_TIME";
    public static final String HAS_SHOW_MAKEUP_MULTI_FACE_TIPS = "HAS_SHOW_MAKEUP_MULTI_FACE_TIPS";//脸上多于一个脸的提示
    public static final String SHOW_MAKEUP_NEW_ICON = "SHOW_MAKEUP_NEW_ICON";
    private static final String KEY_SHOW_ADJUST_DIALOG = "KEY_SHOW_ADJUST_DIALOG";
    private static String KEY_SHOW_PUZZLE_GUIDE = "KEY_SHOW_PUZZLE_GUIDE";
    /**
     * 相册内拼图提示
     */
    private static String KEY_SHOW_ALBUM_PUZZLE = "KEY_SHOW_ALBUM_PUZZLE";

    private static String KEY_BEAUTY_SORT_COUNTRY = "KEY_BEAUTY_SORT_COUNTRY";

    /**
     * Counter behind the intuitive-use methods; a value that has never been written reads as 0.
     */
    private static final String KEY_INTUITIVE_USE_COUNT = "KEY_INTUITIVE_USE_COUNT";

    private static String KEY_FILTER_RECOMMEND = "KEY_FILTER_RECOMMEND";

    public BeautyPreferences(Context context, String prefsName) {
        super(context, prefsName);
    }

    /**
     * Name of the single store that getSettings opens; the constructor accepts any name, but the
     * shared instance always uses this one.
     */
    public static final String SETTING_INFO = "SETTING_INFO";
    public static final String FIRST_RUN_GOTO_MTXX = "FIRST_RUN_GOTO_MTXX";

    public static final String FIRST_RUN_GOTO_MAKEUP = "FIRST_RUN_GOTO_MAKEUP";

    /**
     * Sentinel handed out by getUnsetValue; it is not a stored default for any key here.
     */
    public static final int DEFAULT = -1;
    /**
     * Lazily created shared store. It is set once in getSettings and never cleared, so it keeps
     * the Context passed on that first call.
     */
    private static BeautyPreferences instance;
    /**
     * Shared by isBlurDarkTipShown and setBlurDarkTip; the stored key string differs from the
     * field name, and it reads false until written.
     */
    private static String KEY_SHOW_BLUR_AREA_TIPS = "SHOW_BLUR_DARK_TIPS";

    public static int getUnsetValue() {
        return DEFAULT;
    }

    /**
     * Returns false for any argument, including null, without reading the store;
     * isAienhanceAvailable passes this result straight through.
     */
    public static boolean isLegacyFlagOff(Context context) {
        return false;
    }

    public static boolean isLegacyFlagOffAlt(Context context) {
        return false;
    }

    /**
     * The && short-circuits, so a null context gives false before getSettings is reached; a key
     * that has never been written also reads as false.
     */
    public static boolean isAlbumPuzzleShown(Context context) {
        return context != null && getSettings(context).getBoolean(KEY_SHOW_ALBUM_PUZZLE, false);
    }

    public static void setAlbumPuzzleShown(Context context, boolean isShow) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(KEY_SHOW_ALBUM_PUZZLE, isShow);
    }

    public static boolean isPuzzleGuideShown(Context context) {
        return context != null && getSettings(context).getBoolean(KEY_SHOW_PUZZLE_GUIDE, false);
    }

    public static void setPuzzleGuideShown(Context context, boolean isShow) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(KEY_SHOW_PUZZLE_GUIDE, isShow);
    }

    /**
     * Uses the application context, so this pair needs no caller context; the icon flag defaults
     * to true until it is set to false.
     */
    public static void setMakeupNewIcon(boolean isShow) {
        getSettings(BaseApplication.getApplication()).putBoolean(SHOW_MAKEUP_NEW_ICON, isShow);
    }

    public static boolean showMakeupNewIcon() {
        return getSettings(BaseApplication.getApplication()).getBoolean(SHOW_MAKEUP_NEW_ICON, true);
    }

    public static void setMakeupMultiFaceTipsShown(boolean isShow) {
        getSettings(BaseApplication.getApplication()).putBoolean(HAS_SHOW_MAKEUP_MULTI_FACE_TIPS, isShow);
    }

    /**
     * This key is separate from KEY_MULTI_FACE_TIP read by isTipEnabled, so writing one leaves the
     * other unchanged; here the default is false.
     */
    public static boolean hasShownMakeupMultiFaceTips() {
        return getSettings(BaseApplication.getApplication()).getBoolean(HAS_SHOW_MAKEUP_MULTI_FACE_TIPS, false);
    }

    /**
     * Read-modify-write over two calls: it reads the count (0 if never written), adds one and
     * stores the sum. The first call ever stores 1, and the third stores 3.
     */
    public static void incrementAienhanceFreeTime() {
        int freeTime = getAienhanceFreeTime();
        freeTime++;
        getSettings(BaseApplication.getApplication()).putInt(AIENHANCE_FREE_TIME, freeTime);
    }

    public static int getAienhanceFreeTime() {
        return getSettings(BaseApplication.getApplication()).getInt(AIENHANCE_FREE_TIME, 0);
    }

    /**
     * A null context skips the write and leaves any earlier country in place.
     */
    public static void setBeautySortCountry(Context context, String country) {
        if (context == null) {
            return;
        }
        getSettings(context).putString(KEY_BEAUTY_SORT_COUNTRY, country);
    }

    /**
     * Unlike the setter, this has no null guard; a country that has never been written reads as
     * the empty string.
     */
    public static String getBeautySortCountry(Context context) {
        return getSettings(context).getString(KEY_BEAUTY_SORT_COUNTRY, "");
    }


    /**
     * True while fewer than three uses are stored: counts 0, 1 and 2 give true, and 3 or more give
     * false. A null context gives false, the same answer as a reached limit.
     */
    public static boolean isIntuitiveUseBelowLimit(Context context) {
        if (context == null) {
            return false;
        }
        int useCount = getSettings(context).getInt(KEY_INTUITIVE_USE_COUNT, 0);
        if (useCount < 3) {
            return true;
        }
        return false;
    }


    /**
     * A null context returns 5, which is not below 3, matching the false that
     * isIntuitiveUseBelowLimit gives for null.
     */
    public static int getIntuitiveUseCount(Context context) {
        if (context == null) {
            return 5;
        }
        return getSettings(context).getInt(KEY_INTUITIVE_USE_COUNT, 0);
    }

    /**
     * Overwrites the count directly; writing 0 brings back the below-limit answer from
     * isIntuitiveUseBelowLimit.
     */
    public static void setIntuitiveUseCount(Context context, int count) {
        getSettings(context).putInt(KEY_INTUITIVE_USE_COUNT, count);
    }

    /**
     * Reads the current count (0 if never written) and writes count + 1. On a fresh store, three
     * calls make isIntuitiveUseBelowLimit turn false.
     */
    public static void incrementIntuitiveUseCount(Context context) {
        if (context == null) {
            return;
        }
        int count = getSettings(context).getInt(KEY_INTUITIVE_USE_COUNT, 0);
        getSettings(context).putInt(KEY_INTUITIVE_USE_COUNT, count + 1);
    }

    /**
     * True when any of the 21B, 21C or 21D test codes is enabled. The || chain stops at the first
     * match, so later codes are not queried.
     */
    public static boolean isIntuitiveUi21Group() {
        return AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21B_TEST.getCode())
               || AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21C_TEST.getCode())
               || AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21D_TEST.getCode());
    }

    /**
     * Superset of isIntuitiveUi21Group that also checks the 20 and 21A codes, so any user in a
     * 21B, 21C or 21D group passes here too.
     */
    public static boolean isIntuitiveUi20Group() {
        return AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())
               || AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21A_TEST.getCode())
               || AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21B_TEST.getCode())
               || AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21C_TEST.getCode())
               || AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21D_TEST.getCode());
    }

    /**
     * Hands AbTestUtils both the test code and its reference code; AbTestUtils decides what the
     * pair means.
     */
    public static boolean isArSearchTestEnabled(Context context) {
        return AbTestUtils.isAbTestPairEnabled(context, ABTestDataEnum.AR_SEARCH_TEST.getCode(), ABTestDataEnum.AR_SEARCH_REF.getCode());
    }

    /**
     * Same pairing with the beauty-adjust codes and the caller's context; isPredictSpendTest below
     * does the same with the application context.
     */
    public static boolean isBeautyAdjustTestEnabled(Context context) {
        return AbTestUtils.isAbTestPairEnabled(context, ABTestDataEnum.BEAUTY_ADJUST_TEST.getCode(), ABTestDataEnum.BEAUTY_ADJUST_REF.getCode());
    }

    public static boolean isPredictSpendTest() {
        return AbTestUtils.isAbTestPairEnabled(BaseApplication.getApplication(), ABTestDataEnum.PREDICT_SPEND_TEST.getCode(), ABTestDataEnum.PREDICT_SPEND_REF.getCode());
    }

    /**
     * Widest group check: every test code from the other intuitive-UI checks plus the REF code. A
     * user counted by isIntuitiveUi20Group, isIntuitiveUi21AGroup or isIntuitiveUi21Group is
     * therefore counted here as well.
     */
    public static boolean isIntuitiveUiAnyGroup() {
        return AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())
               || AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21A_TEST.getCode())
               || AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21B_TEST.getCode())
               || AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21C_TEST.getCode())
               || AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21D_TEST.getCode())
               || AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_REF.getCode());
    }

    /**
     * Sits between the other checks: it covers 21A through 21D. It differs from
     * isIntuitiveUi20Group only by leaving out the 20 code, and from isIntuitiveUi21Group only by
     * adding 21A.
     */
    public static boolean isIntuitiveUi21AGroup() {
        return AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21A_TEST.getCode())
               || AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21B_TEST.getCode())
               || AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21C_TEST.getCode())
               || AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21D_TEST.getCode());
    }

    /**
     * A key that has never been written reads true, while a null context gives false, so the two
     * fallbacks differ.
     */
    public static boolean isAdjustDialogShown(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean(KEY_SHOW_ADJUST_DIALOG, true);
    }

    public static void setAdjustDialogShown(Context context, boolean isShow) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(KEY_SHOW_ADJUST_DIALOG, isShow);
    }

    /**
     * Both checks must pass first: DeviceModelUtil must report a supported device, and DeviceUtils
     * must report total memory above 2048 (exactly 2048 fails). Only then is the answer taken from
     * isLegacyFlagOff; otherwise the result is false.
     */
    public static boolean isAienhanceAvailable(Context context) {
        if (DeviceModelUtil.isSupportedDevice() && DeviceUtils.getTotalMemory() > 2048L) {
            return isLegacyFlagOff(context);
        }
        return false;
    }


    /**
     * A null context and a key that has never been written both read as true, so a fresh store
     * counts as first use until setFirstUseAienhance(context, false) is called.
     */
    public static boolean isFirstUseAienhance(Context context) {
        if (context == null) {
            return true;
        }
        return getSettings(context).getBoolean(SP_KEY_FIRST_USE_AIENHANCE, true);
    }


    /**
     * Both fallbacks are false. This flag uses a different key from the first-use flag, so the two
     * change independently.
     */
    public static boolean isEnterAienhance(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean(KEY_ENTER_AIENHANCE, false);
    }

    public static void setEnterAienhance(Context context, boolean isEnter) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(KEY_ENTER_AIENHANCE, isEnter);
    }

    public static void setFirstUseAienhance(Context context, boolean isEnter) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(SP_KEY_FIRST_USE_AIENHANCE, isEnter);
    }

    public static void setFilterRecommend(Context context, boolean isEnter) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(KEY_FILTER_RECOMMEND, isEnter);
    }

    /**
     * A null context gives false, but a key that has never been written gives true.
     */
    public static boolean isFilterRecommendEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean(KEY_FILTER_RECOMMEND, true);
    }


    /**
     * A null context returns true, as if the tip were already shown, while a key that has never
     * been written returns false.
     */
    public static boolean isBeautyViTipsShown(Context context) {
        if (context == null) {
            return true;
        }
        return getSettings(context).getBoolean(SP_KEY_BEAUTY_VI_TIPS, false);
    }

    public static void setBeautyViTips(Context context, boolean isShown) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(SP_KEY_BEAUTY_VI_TIPS, isShown);
    }


    /**
     * Both the null branch and the default for a key that has never been written give true;
     * shouldShowClickTip forwards here.
     */
    public static boolean isBeautyMainGestureTipShown(Context context) {
        if (context == null) {
            return true;
        }
        return getSettings(context).getBoolean(SP_KEY_SHOW_BEAUTY_MAIN_GESTURE_TIP, true);
    }

    public static void setBeautyMainGestureTip(Context context, boolean isShown) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(SP_KEY_SHOW_BEAUTY_MAIN_GESTURE_TIP, isShown);
    }


    /**
     * Defaults to true in both cases, like the gesture tip; isShowFilterTip and setShowFilterTip
     * forward to this pair.
     */
    public static boolean isBeautyFilterFlingTipShown(Context context) {
        if (context == null) {
            return true;
        }
        return getSettings(context).getBoolean(SP_KEY_SHOW_BEAUTY_FILTER_FLING_TIP, true);
    }

    public static void setBeautyFilterFlingTip(Context context, boolean isShown) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(SP_KEY_SHOW_BEAUTY_FILTER_FLING_TIP, isShown);
    }


    //美容模块是否已经显示过过子功能new
    public static boolean isSubmoduleNew(Context context, int submodule) {
        if (context == null) {
            return true;
        }
        // The key is the prefix plus the submodule number; for example, submodule 7 reads
        // "SP_KEY_SHOW_SUBMODULE_NEW7". Each submodule starts as new (true) until its own flag is
        // written false.
        return getSettings(context).getBoolean(SP_KEY_SHOW_SUBMODULE_NEW + submodule, true);
    }


    public static void setSubmoduleNew(Context context, int submodule, boolean isNew) {
        if (context == null) {
            return;
        }
        // Builds the key the same way as isSubmoduleNew, so calls with the same int address one
        // entry.
        getSettings(context).putBoolean(SP_KEY_SHOW_SUBMODULE_NEW + submodule, isNew);
    }

    public static boolean isSoftHairTagged(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean(SP_KEY_BEAUTY_SOFT_HAIR_TAG, false);
    }

    /**
     * The tag, the enabled flag and the version are written independently; none of these helpers
     * updates another entry, so each has to be set on its own.
     */
    private static void setBeautySoftHairTag(Context context, boolean isTagged) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(SP_KEY_BEAUTY_SOFT_HAIR_TAG, isTagged);
    }

    private static boolean isSoftHairEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean(SP_KEY_BEAUTY_SOFT_HAIR_ALPHA, false);
    }

    private static void setSoftHair(Context context, boolean isEnabled) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(SP_KEY_BEAUTY_SOFT_HAIR_ALPHA, isEnabled);
    }

    /**
     * A null context and a value that has never been written both give 0.
     */
    private static int getSoftHairVersion(Context context) {
        if (context == null) {
            return 0;
        }
        return getSettings(context).getInt(SP_KEY_BEAUTY_SOFT_HAIR_ALPHA_VERSION, 0);
    }

    private static void setSoftHairVersion(Context context, int version) {
        if (context == null) {
            return;
        }
        getSettings(context).putInt(SP_KEY_BEAUTY_SOFT_HAIR_ALPHA_VERSION, version);
    }

    /**
     * readFlag and isFlagSet read with default false, and storeFlag, setFlag and saveFlag write
     * the same way, so a value from any writer is seen by any reader given the same key.
     */
    public static boolean readFlag(Context context, String key) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean(key, false);
    }

    public static void storeFlag(Context context, String key, boolean flag) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(key, flag);
    }

    /**
     * Reads through the application context with default 0; incrementIntKey builds on it, so a key
     * that has never been written becomes 1 after one increment.
     */
    public static int getIntValue(String key) {
        return getSettings(BaseApplication.getApplication()).getInt(key, 0);
    }

    public static void incrementIntKey(String key) {
        int result = getIntValue(key);
        result++;
        getSettings(BaseApplication.getApplication()).putInt(key, result);
    }

    public static void setFlag(Context context, String key, boolean flag) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(key, flag);
    }

    /**
     * Same as isFlagSet except that both fallbacks are true, so a key counts as on until false is
     * written to it.
     */
    public static boolean isFlagEnabledByDefault(Context context, String key) {
        if (context == null) {
            return true;
        }
        return getSettings(context).getBoolean(key, true);
    }

    public static boolean isFlagSet(Context context, String key) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean(key, false);
    }

    /**
     * Values outside 0 to 100 are dropped without error and the stored level stays as it was. For
     * example, 101 or -1 leave an earlier 40 in place, while 0 and 100 are stored.
     */
    public static void setFilterEffectsBeautyLevel(int beautyLevel) {
        if (beautyLevel >= 0 && beautyLevel <= 100) {
            getSettings(BaseApplication.getApplication()).putInt(SP_KEY_FILTER_EFFECTS_BEAUTY_LEVEL, beautyLevel);
        }

    }

    /**
     * Returns 0 while no in-range level has been stored.
     */
    public static int getFilterEffectsBeautyLevel() {
        return getSettings(BaseApplication.getApplication()).getInt(SP_KEY_FILTER_EFFECTS_BEAUTY_LEVEL, 0);
    }

    /**
     * Pending (true) on a fresh store and for a null context; setFirstRunMtxxPending(context,
     * false) clears it. The makeup pair below works the same way under its own key.
     */
    public static boolean isFirstRunMtxxPending(Context context) {
        if (context == null) {
            return true;
        }
        return getSettings(context).getBoolean(BeautyPreferences.FIRST_RUN_GOTO_MTXX, true);
    }

    public static void setFirstRunMtxxPending(Context context, boolean firstRun) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(BeautyPreferences.FIRST_RUN_GOTO_MTXX, firstRun);
    }

    public static boolean isFirstRunMakeupPending(Context context) {
        if (context == null) {
            return true;
        }
        return getSettings(context).getBoolean(BeautyPreferences.FIRST_RUN_GOTO_MAKEUP, true);
    }

    public static void setFirstRunMakeupPending(Context context, boolean firstRun) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(BeautyPreferences.FIRST_RUN_GOTO_MAKEUP, firstRun);
    }

    /**
     * A null context and a key that has never been written both give false.
     */
    public static boolean isFromGuide(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean(FROM_GUIDE, false);
    }

    public static void setFromGuide(Context context, boolean fromGuide) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(FROM_GUIDE, fromGuide);
    }

    /**
     * 设置 美容Advance界面 主动自动滑动顶部提示显示
     */
    public static void setBeautyAdvanceAutoScroll(Context context, boolean isShow) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(SP_KEY_BEAUTY_ADVANCE_EDIT_AUTO_SCROLL, isShow);
    }

    /**
     * 美容Advance界面 主动自动滑动顶部提示是否显示
     */
    public static boolean isBeautyAdvanceAutoScroll(Context context) {
        // Both fallbacks are false; isAdvanceGuideShown and setScrollGuideShown forward to this
        // pair.
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean(SP_KEY_BEAUTY_ADVANCE_EDIT_AUTO_SCROLL, false);
    }

    /**
     * A null context gives false, but a key that has never been written gives true; isMagicNew and
     * isRelightGuideEnabled follow the same split.
     */
    public static boolean isBeautyfyNew(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean(KEY_BEAUTYFY_NEW, true);
    }

    public static void setBeautyfyNew(Context context, boolean isnew) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(KEY_BEAUTYFY_NEW, isnew);
    }

    public static boolean isMagicNew(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean(KEY_MAGIC_NEW, true);
    }

    public static void setMagicNew(Context context, boolean isMagicNew) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(KEY_MAGIC_NEW, isMagicNew);
    }

    /**
     * A null context and a key that has never been written both give false.
     */
    public static boolean isRelightMaterialDownloaded(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean(KEY_RELIGHT_MATERIAL_DOWNLOAD, false);
    }

    public static void setRelightMaterialDownload(Context context, boolean isDownloaded) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(KEY_RELIGHT_MATERIAL_DOWNLOAD, isDownloaded);
    }

    public static boolean isRelightGuideEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean(KEY_SHOW_RELIGHT_GUIDE, true);
    }

    public static void setRelightGuide(Context context, boolean isRelightGuide) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(KEY_SHOW_RELIGHT_GUIDE, isRelightGuide);
    }


    /**
     * A null or empty key is ignored just like a null context, and nothing is stored.
     */
    public static void storeInt(Context context, String key, int value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        getSettings(context).putInt(key, value);
    }

    /**
     * On a null context or an empty key this returns 0 rather than defValue. For example,
     * readIntValue(ctx, "", 7) gives 0, while readIntValue(ctx, "k", 7) on a "k" that has never
     * been written gives 7.
     */
    public static int readIntValue(Context context, String key, int defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return 0;
        }
        return getSettings(context).getInt(key, defValue);
    }

    public static void saveFlag(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(key, value);
    }

    /**
     * Reads false until setBlurDarkTip stores true.
     */
    public static boolean isBlurDarkTipShown(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean(KEY_SHOW_BLUR_AREA_TIPS, false);
    }

    public static void setBlurDarkTip(Context context, boolean shown) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(KEY_SHOW_BLUR_AREA_TIPS, shown);
    }

    /**
     * Synchronized on the class, so two threads arriving together cannot build two instances. The
     * context from the first call builds the instance under SETTING_INFO, and contexts passed on
     * later calls are ignored.
     */
    private static synchronized PreferenceUtil getSettings(Context context) {
        if (instance == null) {
            instance = new BeautyPreferences(context, SETTING_INFO);
        }
        return instance;
    }

    /**
     * True if the stored flag is set or PreReleaseConfig.isIapAvailable() returns true. While the
     * latter is true, writing false through setRemoveWrinklePurchase does not make this return
     * false. A null context returns false before either check.
     */
    public static boolean isRemoveWrinklePurchase(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean(IS_REMOVE_WRINKLE_PURCHASE, false) || PreReleaseConfig.isIapAvailable();
    }

    public static void setRemoveWrinklePurchase(Context context, boolean shown) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(IS_REMOVE_WRINKLE_PURCHASE, shown);
    }

    /**
     * Uses the same OR with isIapAvailable as isRemoveWrinklePurchase, but over the look-video
     * flag.
     */
    public static boolean isRemoveWrinkleLookVideo(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean(IS_REMOVE_WRINKLE_LOOK_VIDEO, false) || PreReleaseConfig.isIapAvailable();
    }

    public static void setRemoveWrinkleLookVideo(Context context, boolean shown) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean(IS_REMOVE_WRINKLE_LOOK_VIDEO, shown);
    }

    /**
     * Keys for the wrapper methods below; all except KEY_MULTI_FACE_TIP are read with default
     * false through isFlagSet.
     */
    private static final String KEY_DEFAULT_BEAUTY = "KEY_DEFAULT_BEAUTY";
    private static final String KEY_BEAUTY_ITEM_ENABLED = "KEY_BEAUTY_ITEM_ENABLED";
    private static final String KEY_ADVANCE_ENTERED = "KEY_ADVANCE_ENTERED";
    private static final String KEY_BODY_SLIM = "KEY_BODY_SLIM";
    private static final String KEY_DEEPLINK_MODE = "KEY_DEEPLINK_MODE";
    private static final String KEY_FIRST_RECOMMEND = "KEY_FIRST_RECOMMEND";
    private static final String KEY_GOOGLE_PURCHASE = "KEY_GOOGLE_PURCHASE";
    private static final String KEY_REWARD = "KEY_REWARD";
    private static final String KEY_MULTI_FACE_TIP = "KEY_MULTI_FACE_TIP";
    private static final String KEY_SLIM_TITLE = "KEY_SLIM_TITLE";

    /**
     * The enhance-count names are aliases that share AIENHANCE_FREE_TIME with getAienhanceFreeTime
     * and incrementAienhanceFreeTime.
     */
    public static int getEnhanceUseCount() {
        return getAienhanceFreeTime();
    }

    public static void addEnhanceUseCount() {
        incrementAienhanceFreeTime();
    }

    public static void increaseIntValue(String key) {
        incrementIntKey(key);
    }

    /** The tutorial-video flags are on until the video has been shown. */
    public static boolean getBoolean(Context context, String key) {
        // Delegates to isFlagEnabledByDefault, so a null context also gives true. Its
        // Context-first parameter list keeps it apart from the inherited key-and-default
        // getBoolean.
        return isFlagEnabledByDefault(context, key);
    }

    /**
     * The wrappers from here to setScrollGuideShown only forward calls, so their null handling and
     * defaults come from the target; for example, isPuzzleTipShown gives false for null.
     */
    public static boolean hasWrinklePurchase(Context context) {
        return isRemoveWrinklePurchase(context);
    }

    public static boolean isWrinkleTried(Context context) {
        return isRemoveWrinkleLookVideo(context);
    }

    public static boolean isPuzzleTipShown(Context context) {
        return isPuzzleGuideShown(context);
    }

    public static void setPuzzleTipShown(Context context, boolean isShow) {
        setPuzzleGuideShown(context, isShow);
    }

    public static boolean isShowFilterTip(Context context) {
        return isBeautyFilterFlingTipShown(context);
    }

    public static void setShowFilterTip(Context context, boolean isShow) {
        setBeautyFilterFlingTip(context, isShow);
    }

    public static boolean shouldShowClickTip(Context context) {
        return isBeautyMainGestureTipShown(context);
    }

    public static boolean isAdvanceGuideShown(Context context) {
        return isBeautyAdvanceAutoScroll(context);
    }

    public static void setScrollGuideShown(Context context, boolean isShow) {
        setBeautyAdvanceAutoScroll(context, isShow);
    }

    /**
     * Reads false until something writes KEY_ADVANCE_ENTERED as true.
     */
    public static boolean isAdvanceEntered(Context context) {
        return isFlagSet(context, KEY_ADVANCE_ENTERED);
    }

    /**
     * isBlurEnabled and isDarkEnabled are identical reads of whatever key the caller passes, with
     * default false; they differ only in name.
     */
    public static boolean isBlurEnabled(Context context, String key) {
        return isFlagSet(context, key);
    }

    public static boolean isDarkEnabled(Context context, String key) {
        return isFlagSet(context, key);
    }

    /** False until the default beauty values have been applied once. */
    public static boolean needsBeautyReset(Context context) {
        // Negating the flag means this returns true on a fresh store and for a null context, where
        // isFlagSet gives false. It returns false only after setDefaultBeauty(context, true).
        return !isFlagSet(context, KEY_DEFAULT_BEAUTY);
    }

    public static void setDefaultBeauty(Context context, boolean applied) {
        setFlag(context, KEY_DEFAULT_BEAUTY, applied);
    }

    /**
     * One flag per item, built from the prefix and the item number; item 2 writes
     * "KEY_BEAUTY_ITEM_ENABLED2".
     */
    public static void setBeautyItemEnabled(Context context, int item, boolean enabled) {
        setFlag(context, KEY_BEAUTY_ITEM_ENABLED + item, enabled);
    }

    /**
     * Asks AbTestUtils to refresh its cached data for the application; no group check here calls
     * this by itself.
     */
    public static void initAbGroups() {
        AbTestUtils.refreshCachedData(BaseApplication.getApplication());
    }

    /**
     * Gives the same answer as isIntuitiveUi20Group: true for the 20 group and for any group from
     * 21A to 21D.
     */
    public static boolean isFeatureEnabled() {
        return isIntuitiveUi20Group();
    }

    /**
     * These no-argument checks read through the application context, so they have no null branch,
     * and each returns false until its key is written true.
     */
    public static boolean isBodySlimEnabled() {
        return isFlagSet(BaseApplication.getApplication(), KEY_BODY_SLIM);
    }

    public static boolean isDeeplinkMode() {
        return isFlagSet(BaseApplication.getApplication(), KEY_DEEPLINK_MODE);
    }

    public static boolean isFirstRecommendEnabled() {
        return isFlagSet(BaseApplication.getApplication(), KEY_FIRST_RECOMMEND);
    }

    public static boolean isGooglePurchaseEnabled() {
        return isFlagSet(BaseApplication.getApplication(), KEY_GOOGLE_PURCHASE);
    }

    public static boolean isRewardEnabled() {
        return isFlagSet(BaseApplication.getApplication(), KEY_REWARD);
    }

    /** Whether the multi-face tip may still be shown. */
    public static boolean isTipEnabled() {
        // With default true, the tip stays enabled until false is written to KEY_MULTI_FACE_TIP.
        return isFlagEnabledByDefault(BaseApplication.getApplication(), KEY_MULTI_FACE_TIP);
    }

    public static boolean useSlimTitle() {
        return isFlagSet(BaseApplication.getApplication(), KEY_SLIM_TITLE);
    }

    private static final String KEY_SHOW_RECOMMEND_DIALOG = "KEY_SHOW_RECOMMEND_DIALOG";
    private static final String KEY_BEAUTY_MAIN_SHOWING = "KEY_BEAUTY_MAIN_SHOWING";

    /**
     * Goes through storeInt, so an empty key is dropped without a write.
     */
    public static void writeIntValue(Context context, String key, int value) {
        storeInt(context, key, value);
    }

    /**
     * setBlurEnabled and setDarkEnabled both write the caller's key through setFlag and behave
     * identically.
     */
    public static void setBlurEnabled(Context context, String key, boolean enabled) {
        setFlag(context, key, enabled);
    }

    public static void setDarkEnabled(Context context, String key, boolean enabled) {
        setFlag(context, key, enabled);
    }

    /** The recommend-every-time dialog shows until it is turned off. */
    public static boolean isEveryRecommendEnabled(Context context) {
        // Both fallbacks are true through isFlagEnabledByDefault, so only
        // setShowRecommendDialog(context, false) turns it off.
        return isFlagEnabledByDefault(context, KEY_SHOW_RECOMMEND_DIALOG);
    }

    public static void setShowRecommendDialog(Context context, boolean show) {
        setFlag(context, KEY_SHOW_RECOMMEND_DIALOG, show);
    }

    /**
     * Stores a plain flag through setFlag, so a null context skips the write.
     */
    public static void setBeautyMainShowing(Context context, boolean showing) {
        setFlag(context, KEY_BEAUTY_MAIN_SHOWING, showing);
    }
}
