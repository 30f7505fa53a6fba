/*
 * Stores ad data in the PreferenceUtil store named "AdConfig": JSON strings for the spread,
 * top-banner and filter-center ads, a launch-ad flag and package MD5, a last-shown time, an ad
 * config string, and a JSON list of downloaded video URLs. Every setter and getter goes through
 * one lazily created, synchronized shared instance. The collection readers take the stored JSON
 * through the application context and parse it with GsonHelper into bean collections, returning
 * null when nothing is stored. clearAds and reset blank only the spread and top-banner JSON.
 */
package app.beauty.pref;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.came.backend.bean.FilterCenterAd;
import com.drarerix.came.backend.bean.FilterCenterCollection;
import com.drarerix.came.backend.bean.TopBannerAd;
import com.drarerix.came.backend.bean.TopBannerCollection;
import com.drarerix.came.util.common.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：广告存储
 */

public class AdConfig extends PreferenceUtil {
    /**
     * Public, unlike the other keys here, so other classes can refer to these key names.
     */
    public static final String SPREAD_ADVERT_KEY = "spread_advert";
    public static final String TOP_BANNER_KEY = "top_banner_advert";
    public static final String FILTER_CENTER_KEY = "filter_center_banner_advert";
    private static final String PREF_NAME = "AdConfig";
    private static AdConfig INSTANCE;
    private static final String SHOW_LAUNCH_AD_KEY = "NEED_SHOW_LAUNCH_AD";
    private static final String LAUNCH_AD_MD5_KEY = "KEY_LAUNCH_AD_UPDATE_MD5";
    private static final String LAST_AD_DURATION_KEY = "KEY_DURATION_LASTTIME_AD";// 上次展示广告时间
    private static final String VIDEO_DOWN_KEY = "KEY_VIDEO_DOWN";// 现在已经下好的视频


    public AdConfig(Context context, String preferencesName) {
        super(context, preferencesName);
    }

    /**
     * 设置开屏展示flag
     *
     * @param context 上下文
     * @param value    是否需要
     */
    public static void setShowLaunchAd(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getPreferences(context).putBoolean(SHOW_LAUNCH_AD_KEY, value);
    }


    /**
     * 设置滤镜中心广告
     *
     * @param context 上下文
     * @param jsonStr  json string
     */
    public static void setFilterCenterJson(Context context, String jsonStr) {
        if (context == null)
            return;
        getPreferences(context).putString(FILTER_CENTER_KEY, jsonStr);
    }

    /**
     * 设置开屏广告下载包md5
     *
     * @param context 上下文
     * @param md5      md5
     */
    public static void setLaunchAdMd5(Context context, String md5) {
        if (context == null) {
            return;
        }
        getPreferences(context).putString(LAUNCH_AD_MD5_KEY, md5);
    }

    /**
     * 设置推广json
     *
     * @param context 上下文
     * @param jsonStr  json string
     */
    public static void setSpreadJson(Context context, String jsonStr) {
        if (context == null)
            return;
        getPreferences(context).putString(SPREAD_ADVERT_KEY, jsonStr);
    }

    /**
     * 获取开屏广告下载包md5
     *
     * @param context 上下文
     * @return default ""
     */
    public static String getLaunchAdMd5(Context context) {
        if (context == null) {
            return "";
        }
        return getPreferences(context).getString(LAUNCH_AD_MD5_KEY, "");
    }

    /**
     * 获取推广json
     *
     * @param context 上下文
     * @return default ""
     */
    public static String getSpreadJson(Context context) {
        if (context == null)
            return "";
        return getPreferences(context).getString(SPREAD_ADVERT_KEY, "");
    }

    /**
     * 获取置顶banner json
     *
     * @param context 上下文
     * @return default ""
     */
    public static String getTopBannerJson(Context context) {
        if (context == null)
            return "";
        return getPreferences(context).getString(TOP_BANNER_KEY, "");
    }

    /**
     * 获取开屏flag
     *
     * @param context 上下文
     * @return default true
     */
    public static boolean isShowLaunchAd(Context context) {
        if (context == null) {
            return false;
        }
        // Unset reads as true, so the launch ad is on until false is stored; a null context
        // returns false instead.
        return getPreferences(context).getBoolean(SHOW_LAUNCH_AD_KEY, true);
    }

    /**
     * The context from the first call builds the shared instance; synchronization keeps concurrent
     * first calls from building two.
     */
    private synchronized static PreferenceUtil getPreferences(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AdConfig(context, PREF_NAME);
        }
        return INSTANCE;
    }

    /**
     * 清空缓存
     *
     * @param context 上下文
     */
    public static void clearAds(Context context) {
        // Empty strings make the top-banner reader treat the data as absent, because
        // getTopBannerCollection checks TextUtils.isEmpty. The filter-center JSON, launch-ad keys,
        // video list and ad config are left as they are.
        setSpreadJson(context, "");
        setTopBannerJson(context, "");
    }


    // 滤镜中心逻辑
    public static FilterCenterCollection getFilterCenterCollection() {
        // Reads through the application context, so no argument is needed. An empty or missing
        // string skips parsing and returns null.
        String jsonStr = getFilterCenterJson(BaseApplication.getApplication());
        FilterCenterCollection collection = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            collection = GsonHelper.fromJson(jsonStr, FilterCenterCollection.class);
        }

        return collection;
    }

    public static List<FilterCenterAd> getFilterCenterAds() {
        FilterCenterCollection collection = getFilterCenterCollection();
        // Returns null, not an empty list, when no collection is stored.
        return collection != null ? collection.getList() : null;
    }

    // TOP BANNER 逻辑
    public static TopBannerCollection getTopBannerCollection() {
        String jsonStr = getTopBannerJson(BaseApplication.getApplication());
        TopBannerCollection collection = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            collection = GsonHelper.fromJson(jsonStr, TopBannerCollection.class);
        }

        return collection;
    }

    /**
     * 设置置顶banner广告json
     *
     * @param context 上下文
     * @param jsonStr  json string
     */
    public static void setTopBannerJson(Context context, String jsonStr) {
        if (context == null)
            return;
        getPreferences(context).putString(TOP_BANNER_KEY, jsonStr);
    }

    public static List<TopBannerAd> getTopBannerAds() {
        TopBannerCollection collection = getTopBannerCollection();
        return collection != null ? collection.getList() : null;
    }

    /**
     * 保存上次展示广告时间
     */
    public static void setLastAdDuration(Context context, long value) {
        if (context == null)
            return;
        getPreferences(context).putLong(LAST_AD_DURATION_KEY, value);
    }

    /**
     * 获取已经下载好的视频
     *
     * @param context 上下文
     */
    public static List<String> getVideoDownList(Context context) {
        // A null default counts as empty for TextUtils.isEmpty, so a missing key gives a new empty
        // ArrayList. StringListTypeToken supplies the List<String> type that the parse needs.
        String videoDown = getPreferences(context).getString(VIDEO_DOWN_KEY, null);
        if (!TextUtils.isEmpty(videoDown)) {
            return GsonHelper.fromJson(videoDown, new StringListTypeToken().getType());
        }
        return new ArrayList<>();
    }

    /**
     * 添加视频
     *
     * @param context 上下文
     * @param value    url
     */
    public static void addVideoDown(Context context, String value) {
        // Read, append, write. The whole stored list is parsed, the URL is appended with
        // duplicates kept, and the full list is written back as JSON. For example, stored ["a"]
        // plus "b" is saved as ["a","b"].
        List<String> videos = getVideoDownList(context);
        videos.add(value);
        String jsonStr = GsonHelper.getGson().toJson(videos);
        getPreferences(context).putString(VIDEO_DOWN_KEY, jsonStr);
    }

    /**
     * 获取上次展示广告时间
     */
    public static long getLastAdDuration(Context context) {
        // Returns 0 both for a null context and when no time was stored.
        if (context == null)
            return 0;
        return getPreferences(context).getLong(LAST_AD_DURATION_KEY, 0);
    }

    /**
     * 获取滤镜中心广告
     *
     * @param context 上下文
     * @return default ""
     */
    public static String getFilterCenterJson(Context context) {
        if (context == null)
            return "";
        return getPreferences(context).getString(FILTER_CENTER_KEY, "");
    }

    /**
     * Holds the raw string given to setAdConfig; nothing parses it here.
     */
    private static final String AD_CONFIG_KEY = "KEY_AD_CONFIG";

    /**
     * Does the same as clearAds: blanks only the spread and top-banner JSON.
     */
    public static void reset(Context context) {
        clearAds(context);
    }

    public static void setAdConfig(Context context, String config) {
        if (context == null) {
            return;
        }
        getPreferences(context).putString(AD_CONFIG_KEY, config);
    }

    /**
     * Writes the same launch-ad flag as setShowLaunchAd.
     */
    public static void setEnabled(Context context, boolean value) {
        setShowLaunchAd(context, value);
    }
}
