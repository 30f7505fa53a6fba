/*
 * Stores app-level settings and counters in the "SETTING_INFO" preference file: the rating dialog
 * flag and time, save/share and beauty save counts, the interstitial ad flag, date and count
 * threshold, and two startup values. Every accessor goes through one lazily created instance. Each
 * one returns its default (false, 0, null or -1), or writes nothing, when given a null context.
 */
package app.beauty.pref;

import android.content.Context;

import com.drarerix.came.util.common.PreferenceUtil;

public class SettingPrefs extends PreferenceUtil {
    public static final String PREF_NAME = "SETTING_INFO";

    public static final String KEY_NEED_SHOW_PRAISE = "IS_NEED_SHOW_PRAISE_DIALOG";

    public static final String KEY_PRAISE_DIALOG_TIME = "TIME_SHOW_PRAISE_DIALOG";


    public static final String KEY_OPEN_SAVE_SHARE_COUNT = "OPEN_SAVE_AND_SHARE_COUNT";

    public static final String KEY_INTERSTITIAL_AD_DATE = "SHOW_INTERSTITIAL_AD_DATE";

    public static final String KEY_BEAUTY_SAVE_COUNT = "BEAUTY_IMAGE_SAVE_COUNT";

    public static final String KEY_INTERSTITIAL_SHOWN = "INTERSTITIAL_AD_HAS_SHOWN";

    public static final String KEY_BEAUTY_COUNT_AD = "BEAUTY_IMAGE_COUNT_AD";

    private static SettingPrefs instance;

    /**
     * Created once under the class lock; the context passed on the first call is the one used, and
     * later contexts are ignored.
     */
    private synchronized static PreferenceUtil getPrefs(Context context) {
        if (instance == null) {
            instance = new SettingPrefs(context, PREF_NAME);
        }
        return instance;
    }

    public SettingPrefs(Context context, String preferencesName) {
        super(context, preferencesName);
    }

    /**
     * 是否需要显示五星评价
     */
    public static boolean isNeedShowPraiseDialog(Context context) {
        if (context == null) {
            return false;
        }
        return getPrefs(context).getBoolean(KEY_NEED_SHOW_PRAISE, false);
    }

    /**
     * The flag is written as passed; isNeedShowPraiseDialog reads false until it is first set.
     */
    public static void setNeedShowPraiseDialog(Context context, boolean isShop) {
        if (context == null) {
            return;
        }
        getPrefs(context).putBoolean(KEY_NEED_SHOW_PRAISE, isShop);
    }

    /**
     * 上一次显示五星评价的时间
     */
    public static long getPraiseDialogTime(Context context) {
        if (context == null) {
            return 0;
        }
        // 0 means the dialog time has never been set.
        return getPrefs(context).getLong(KEY_PRAISE_DIALOG_TIME, 0L);
    }

    public static void setPraiseDialogTime(Context context, long time) {
        if (context == null) {
            return;
        }
        getPrefs(context).putLong(KEY_PRAISE_DIALOG_TIME, time);
    }

    /**
     * 打开保存，分享，图片个数
     */
    public static void setOpenSaveShareCount(Context context, int val) {
        if (context == null) {
            return;
        }
        // Replaces the stored count; nothing in this class increments it, so a change means
        // reading with getOpenSaveShareCount, adding, and writing back.
        getPrefs(context).putInt(KEY_OPEN_SAVE_SHARE_COUNT, val);
    }

    public static int getOpenSaveShareCount(Context context) {
        if (context == null) {
            return 0;
        }
        return getPrefs(context).getInt(KEY_OPEN_SAVE_SHARE_COUNT, 0);
    }

    /**
     * 插屏广告是否已经显示
     */
    public static void setInterstitialAdShown(Context context, boolean time) {
        if (context == null) {
            return;
        }
        getPrefs(context).putBoolean(KEY_INTERSTITIAL_SHOWN, time);
    }

    /**
     * 插屏广告是否已经显示
     */
    public static boolean isInterstitialAdShown(Context context) {
        if (context == null) {
            return false;
        }
        return getPrefs(context).getBoolean(KEY_INTERSTITIAL_SHOWN, false);
    }

    /**
     * 显示插屏广告的日期
     */
    public static void setInterstitialAdDate(Context context, String time) {
        if (context == null) {
            return;
        }
        // Stored as given, in whatever format the caller writes; getInterstitialAdDate returns
        // null until one is set.
        getPrefs(context).putString(KEY_INTERSTITIAL_AD_DATE, time);
    }

    /**
     * 显示插屏广告的日期
     */
    public static String getInterstitialAdDate(Context context) {
        if (context == null) {
            return null;
        }
        return getPrefs(context).getString(KEY_INTERSTITIAL_AD_DATE, null);
    }

    /**
     * 设置美化样片保存次数
     */
    public static void setBeautySaveCount(Context context, int count) {
        if (context == null) {
            return;
        }
        getPrefs(context).putInt(KEY_BEAUTY_SAVE_COUNT, count);
    }

    /**
     * 获取美化样片保存次数
     */
    public static int getBeautySaveCount(Context context) {
        if (context == null) {
            return 0;
        }
        return getPrefs(context).getInt(KEY_BEAUTY_SAVE_COUNT, 0);
    }

    /**
     * 设置美化样片显示广告条件
     */
    public static void setBeautyImageCountAd(Context context, int count) {
        if (context == null) {
            return;
        }
        getPrefs(context).putInt(KEY_BEAUTY_COUNT_AD, count);
    }

    /**
     * 获取美化样片显示广告条件
     */
    public static int getBeautyImageCountAd(Context context) {
        if (context == null) {
            return -1;
        }
        // -1 both for a null context and for a value never set, so a stored condition of 0 can be
        // told apart from no condition.
        return getPrefs(context).getInt(KEY_BEAUTY_COUNT_AD, -1);
    }

    private static final String KEY_DEFAULT_SETTINGS = "KEY_DEFAULT_SETTINGS";
    private static final String KEY_LAUNCH_COUNT = "KEY_LAUNCH_COUNT";

    public static void setDefaultSettings(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getPrefs(context).putBoolean(KEY_DEFAULT_SETTINGS, value);
    }

    public static void setLaunchCount(Context context, int count) {
        if (context == null) {
            return;
        }
        getPrefs(context).putInt(KEY_LAUNCH_COUNT, count);
    }

    public static void setInterstitialAdCount(Context context, int count) {
        // Writes the same key as setBeautyImageCountAd, so the two setters overwrite each other
        // and getBeautyImageCountAd reads whichever wrote last.
        setBeautyImageCountAd(context, count);
    }
}
