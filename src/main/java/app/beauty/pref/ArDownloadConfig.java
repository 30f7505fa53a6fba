/*
 * Persists AR download and display bookkeeping in the PreferenceUtil store named
 * "ArDownLoadConfig": download times, an update tag, per-group show counts and several string
 * payloads for AR and AR DIY data. Methods without a context parameter use the application context
 * from BaseApplication. Methods that take a context return early or "" when it is null. Both kinds
 * share one lazily created, synchronized instance, so they read and write the same store.
 */
package app.beauty.pref;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.common.PreferenceUtil;

/**
 * Description：Ar首页逻辑参数存储
 */

public class ArDownloadConfig extends PreferenceUtil {
    private static final String PREF_NAME = "ArDownLoadConfig";
    private static ArDownloadConfig INSTANCE;
    private static final String DOWNLOAD_TIME_KEY = "ar_download_time";
    /**
     * Public and non-final: reassigning it changes the key that both setArDiyDownloadTime and
     * getArDiyDownloadTime use.
     */
    public static String ARDIY_DOWNLOAD_TIME_KEY = "KEY_ARDIY_DOWNLOAD_TIME";

    /**
     * The group id is appended to this prefix, so group 3 is counted under "showtimes_3".
     */
    private static final String SHOW_TIMES_PREFIX = "showtimes_";
    private static final String UPDATE_TAG_KEY = "update_tag";
    private static final String AR_BUSINESS_DATA_KEY = "KEY_AR_BUSINESS_DATA";
    private static final String AR_DIY_BUSINESS_DATA_KEY = "KEY_AR_DIY_BUSINESS_DATA";
    public static final String UPDATE_ARDIY_KEY = "KEY_UPDATE_ARDIY";
    public static final String DATA_ARDIY_KEY = "KEY_DATA_ARDIY";
    public static final String AR_PUSH_TAG_KEY = "AR_PUSH_TAG";

    public ArDownloadConfig(Context context, String preferencesName) {
        super(context, preferencesName);
    }

    /**
     * 设置ardiy下载的时间
     *
     * @param value 时间
     */
    public static void setArDiyDownloadTime(long value) {
        // Stored as a long under its own key, separate from the int that setDownloadTime stores.
        getPreferences(BaseApplication.getApplication()).putLong(ARDIY_DOWNLOAD_TIME_KEY, value);
    }

    /**
     * 设置下载时间
     *
     * @param downloadTime 下载时间
     */
    public static void setDownloadTime(int downloadTime) {
        getPreferences(BaseApplication.getApplication()).putInt(DOWNLOAD_TIME_KEY, downloadTime);
    }

    /**
     * 获取下载时间
     *
     * @return default 0
     */
    public static int getDownloadTime() {
        // Returns 0 when nothing has been stored.
        return getPreferences(BaseApplication.getApplication()).getInt(DOWNLOAD_TIME_KEY, 0);
    }

    /**
     * 获取update tag
     *
     * @return default ""
     */
    public static String getUpdateTag() {
        return getPreferences(BaseApplication.getApplication()).getString(UPDATE_TAG_KEY, "");
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the first context
     * passed is the one kept.
     */
    private synchronized static PreferenceUtil getPreferences(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ArDownloadConfig(context, PREF_NAME);
        }
        return INSTANCE;
    }

    /**
     * 获取展示次数
     *
     * @param groupId 分组
     * @return default 0
     */
    public static int getShowTimes(int groupId) {
        // Each group id has its own key, so counts never mix; a group with no stored count reads
        // 0.
        return getPreferences(BaseApplication.getApplication()).getInt(SHOW_TIMES_PREFIX + groupId, 0);
    }

    /**
     * 获取ardiy下载的时间
     *
     * @return default 0
     */
    public static long getArDiyDownloadTime() {
        return getPreferences(BaseApplication.getApplication()).getLong(ARDIY_DOWNLOAD_TIME_KEY, 0);
    }


    /**
     * 设置update tag值
     *
     * @param value tag
     */
    public static void setUpdateTag(String value) {
        getPreferences(BaseApplication.getApplication()).putString(UPDATE_TAG_KEY, value);
    }

    /**
     * 获取UpdateArDiy
     *
     * @param context 上下文
     */
    public static String getUpdateArDiy(Context context) {
        if (context == null) {
            return "";
        }
        return getPreferences(context).getString(UPDATE_ARDIY_KEY, "");
    }

    /**
     * 记录展示次数
     *
     * @param groupId 分组
     */
    public static void setShowTimes(int groupId, int showTimes) {
        // Overwrites the count rather than adding to it; to count up, read getShowTimes first and
        // store the sum.
        getPreferences(BaseApplication.getApplication()).putInt(SHOW_TIMES_PREFIX + groupId, showTimes);
    }

    /**
     * 记录Business
     *
     * @param context  上下文
     * @param diyTimes diyTimes
     */
    public static void setArDiyBusinessData(Context context, String diyTimes) {
        if (context == null) {
            return;
        }
        // Stored under the DIY business key that getArDiyBusinessData reads, separate from the key
        // used by setArBusinessData.
        getPreferences(context).putString(AR_DIY_BUSINESS_DATA_KEY, diyTimes);
    }


    /**
     * 获取DATA
     *
     * @param context 上下文
     */
    public static String getDataArDiy(Context context) {
        if (context == null) {
            return "";
        }
        return getPreferences(context).getString(DATA_ARDIY_KEY, "");
    }


    /**
     * 记录UpdateArDiy
     *
     * @param context 上下文
     * @param diyTime diyTime
     */
    public static void setUpdateArDiy(Context context, String diyTime) {
        if (context == null) {
            return;
        }
        getPreferences(context).putString(UPDATE_ARDIY_KEY, diyTime);
    }


    /**
     * 记录Business
     *
     * @param context 上下文
     * @param data    data
     */
    public static void setArBusinessData(Context context, String data) {
        if (context == null) {
            return;
        }
        getPreferences(context).putString(AR_BUSINESS_DATA_KEY, data);
    }

    /**
     * 获取Business
     *
     * @param context 上下文
     */
    public static String getArDiyBusinessData(Context context) {
        if (context == null) {
            return "";
        }
        return getPreferences(context).getString(AR_DIY_BUSINESS_DATA_KEY, "");
    }

    /**
     * 记录DATA
     *
     * @param context 上下文
     * @param data    data
     */
    public static void setDataArDiy(Context context, String data) {
        if (context == null) {
            return;
        }
        getPreferences(context).putString(DATA_ARDIY_KEY, data);
    }



    /**
     * 获取Business
     *
     * @param context 上下文
     */
    public static String getArBusinessData(Context context) {
        if (context == null) {
            return "";
        }
        return getPreferences(context).getString(AR_BUSINESS_DATA_KEY, "");
    }

}
