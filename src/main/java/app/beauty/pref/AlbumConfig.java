/*
 * Holds two album UI flags, ripple display and a bucket tip, in the PreferenceUtil store named
 * "AlbumConfig" through a lazily built, synchronized shared instance. Both flags read true when
 * unset. A null context reads as false and makes the setters do nothing.
 */
package app.beauty.pref;

import android.content.Context;

import com.drarerix.came.util.common.PreferenceUtil;

/**
 * Description：相册
 */

public class AlbumConfig extends PreferenceUtil {
    private static final String PREF_NAME = "AlbumConfig";
    private static AlbumConfig INSTANCE;
    private static final String SHOW_RIPPLE_KEY = "SHOW_RIPPLE";

    public AlbumConfig(Context context, String preferencesName) {
        super(context, preferencesName);
    }

    /**
     * 是否显示波纹
     *
     * @param context 上下文
     * @return default true
     */
    public static boolean isShowRipple(Context context) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).getBoolean(SHOW_RIPPLE_KEY, true);
    }

    /**
     * The first caller's context builds the single instance, and later calls reuse it.
     */
    private synchronized static PreferenceUtil getPreferences(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AlbumConfig(context, PREF_NAME);
        }
        return INSTANCE;
    }

    /**
     * 设置是否显示波纹
     *
     * @param context 上下文
     * @param value    是否显示
     */
    public static void setShowRipple(Context context, boolean value){
        if(context == null){
            return;
        }
        getPreferences(context).putBoolean(SHOW_RIPPLE_KEY, value);
    }

    private static final String SHOW_BUCKET_TIP_KEY = "SHOW_BUCKET_TIP";

    public static boolean shouldShowBucketTip(Context context) {
        if (context == null) {
            return false;
        }
        // Unset means true, so the tip shows until false is stored.
        return getPreferences(context).getBoolean(SHOW_BUCKET_TIP_KEY, true);
    }

    public static void setShowBucketTip(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getPreferences(context).putBoolean(SHOW_BUCKET_TIP_KEY, value);
    }
}
