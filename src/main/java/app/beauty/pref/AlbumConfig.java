package app.beauty.pref;

import android.content.Context;

import com.drarerix.came.util.common.PreferenceUtil;

/**
 * Description：相册
 */

public class AlbumConfig extends PreferenceUtil {
    /**
     * The file name matches the class name.
     */
    private static final String PREF_NAME = "AlbumConfig";
    private static AlbumConfig INSTANCE;
    private static final String SHOW_RIPPLE_KEY = "SHOW_RIPPLE";

    public AlbumConfig(Context context, String preferencesName) {
        super(context, preferencesName);
    }

    /**
     * 是否显示波纹
     *
     * @param context1 上下文
     * @return default true
     */
    public static boolean isShowRipple(Context context1) {
        // A null context returns false while the stored default is true.
        if (context1 == null) {
            return false;
        }
        return getPreferences(context1).getBoolean(SHOW_RIPPLE_KEY, true);
    }

    /**
     * Lazy single instance under the class lock; the first caller's context is kept.
     */
    private synchronized static PreferenceUtil getPreferences(Context context1) {
        if (INSTANCE == null) {
            INSTANCE = new AlbumConfig(context1, PREF_NAME);
        }
        return INSTANCE;
    }

    /**
     * 设置是否显示波纹
     *
     * @param context1 上下文
     * @param value    是否显示
     */
    public static void setShowRipple(Context context1, boolean value){
        if(context1 == null){
            return;
        }
        getPreferences(context1).putBoolean(SHOW_RIPPLE_KEY, value);
    }

    private static final String SHOW_BUCKET_TIP_KEY = "SHOW_BUCKET_TIP";

    public static boolean shouldShowBucketTip(Context context1) {
        if (context1 == null) {
            return false;
        }
        return getPreferences(context1).getBoolean(SHOW_BUCKET_TIP_KEY, true);
    }

    public static void setShowBucketTip(Context context1, boolean value) {
        if (context1 == null) {
            return;
        }
        getPreferences(context1).putBoolean(SHOW_BUCKET_TIP_KEY, value);
    }
}
