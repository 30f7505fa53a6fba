/*
 * Keeps A/B-test settings in the PreferenceUtil store named "setting_abtest": a flag that chooses
 * whether a locally supplied configuration is used, and that configuration as a JSON string. Every
 * public method is static and goes through one lazily built shared instance. A null context makes
 * a setter return early and a getter return its fixed default.
 */
package app.beauty.pref;

import android.content.Context;

import com.drarerix.came.util.common.PreferenceUtil;

/**
 * Description：AB实验存储
 */

public class AbTestConfig extends PreferenceUtil {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed instance once the field is non-null.
     */
    private static volatile AbTestConfig INSTANCE;

    private static final String PREF_NAME = "setting_abtest";

    private static final String USE_LOCAL_KEY = "KEY_USE_LOCAL";

    private static final String LOCAL_CONFIG_KEY = "KEY_LOCAL_CONFIG";

    private AbTestConfig(Context context) {
        super(context, PREF_NAME);
    }

    /**
     * 设置是否使用本地配置
     *
     * @param context 上下文
     * @param on       使用或关闭
     */
    public static void setUseLocal(Context context, boolean on) {
        if (context == null) {
            return;
        }
        getInstance(context).putBoolean(USE_LOCAL_KEY, on);
    }

    /**
     * 是否使用本地配置
     *
     * @param context 上下文
     * @return default false
     */
    public static boolean isUseLocal(Context context) {
        if (context == null) {
            return false;
        }
        return getInstance(context).getBoolean(USE_LOCAL_KEY, false);
    }

    /**
     * Double-checked locking. The unlocked check skips the lock after the first call, and the
     * check inside the lock stops two racing threads from each building an instance. Only the
     * first caller's context is used; later contexts are ignored.
     */
    private static AbTestConfig getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AbTestConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AbTestConfig(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取本地配置内容
     *
     * @param context 上下文
     * @return default ""
     */
    public static String getLocalConfig(Context context) {
        // A null context gives the same empty string that is returned when nothing was stored.
        if (context == null) {
            return "";
        }
        return getInstance(context).getString(LOCAL_CONFIG_KEY, "");
    }

    /**
     * 设置本地配置内容
     *
     * @param context   上下文
     * @param abtestJson json string
     */
    public static void setLocalConfig(Context context, String abtestJson) {
        if (context == null) {
            return;
        }
        getInstance(context).putString(LOCAL_CONFIG_KEY, abtestJson);
    }
}
