/*
 * Keeps the default beauty-shape settings in one named preference store, which the static methods
 * reach through a lazily created shared instance. Most setters and getters first guard against a
 * null Context, skipping the write or returning a fixed fallback, and otherwise read or write a
 * single key. The methods near the end only delegate to the earlier ones under other names, so
 * both groups see the same entries. A recognized-user flag lives both in the store and in a static
 * cache that changes only when refreshUserRecognized is called.
 */
package app.beauty.pref;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.common.PreferenceUtil;

/**
 * 默认美型数据管理
 *
 */
public class DefaultConfig extends PreferenceUtil {

    private static final String BEAUTY_CONFIG_NAME = " BEAUTYDEFAULTCONFIG";
    private static DefaultConfig instance;

    public DefaultConfig(final Context context, final String name) {
        super(context, name);
    }

    /**
     * Calls clear on the shared store, which holds every key used here, including the
     * recognized-user flag; the static userRecognized cache keeps its value until
     * refreshUserRecognized runs again.
     */
    public static void reset(Context context) {
        getInstance(context).clear();
    }

    public static void setAllCountryConfig(Context ctx, String allCountryConfig) {
        if (ctx == null) {
            return;
        }
        getInstance(ctx).putString(ALL_COUNTRY_KEY, allCountryConfig);
    }

    public static void setConfigKey(final Context ctx, final String configKey) {
        if (ctx == null) {
            return;
        }
        getInstance(ctx).putString(CONFIG_KEY, configKey);
    }

    public static void setNoAgeKey(final Context ctx, final String noAgeKey) {
        if (ctx == null) {
            return;
        }
        getInstance(ctx).putString(NOAGE_KEY, noAgeKey);
    }

    public static void setUseKey(final Context ctx, final String useKey) {
        if (ctx == null)
            return;
        getInstance(ctx).putString(USE_KEY, useKey);
    }

    /**
     * A null context gives NOT_USED, but a store with no entry gives UNUSE_KEY, so these two cases
     * return different strings; otherwise the value written by setUseKey comes back as stored.
     */
    public static String getUseState(final Context ctx) {
        if (ctx == null) {
            return NOT_USED;
        }
        return getInstance(ctx).getString(USE_KEY, UNUSE_KEY);
    }

    /**
     * Reads the flag written by setConfigChanged; the result is false both for a null context and
     * when nothing was ever written.
     */
    public static boolean isConfigChanged(Context ctx) {
        if (ctx == null) {
            return false;
        }
        return getInstance(ctx).getBoolean(CHANGE_CONFIG_KEY, false);
    }

    /**
     * The first context passed creates the single store, and later calls return it and ignore
     * their own context; synchronization keeps two simultaneous first calls from creating two
     * instances.
     */
    private static synchronized PreferenceUtil getInstance(Context ctx) {
        if (instance == null) {
            instance = new DefaultConfig(ctx, BEAUTY_CONFIG_NAME);
        }
        return instance;
    }

    /**
     * 以键值对，取载默认美型参数值
     *
     * @param key
     */
    public static String getConfigValue(Context ctx, String key) {
        if (ctx == null) {
            return "";
        }
        // The key is used exactly as given, so passing one of the key constants, such as
        // CONFIG_KEY, reads that entry; a missing key gives an empty string.
        return getInstance(ctx).getString(key, "");
    }

    public static String getAllCountryConfig(Context ctx) {
        if (ctx == null) {
            return "";
        }
        return getInstance(ctx).getString(ALL_COUNTRY_KEY, "");
    }

    /**
     * 获取日志key
     */
    public static String getConfigKey(Context ctx) {
        if (ctx == null) {
            return "";
        }
        return getInstance(ctx).getString(CONFIG_KEY, "");
    }

    public static String getNoAgeKey(Context ctx) {
        if (ctx == null) {
            return "";
        }
        return getInstance(ctx).getString(NOAGE_KEY, "");
    }

    public static int getLastVersion(Context ctx) {
        if (ctx == null) {
            return 0;
        }
        // Gives 0 both when nothing was stored and when the context is null; setLastVersion writes
        // the entry read here.
        return getInstance(ctx).getInt(LOG_LAST_VERSION_KEY, 0);
    }

    public static void putConfig(Context ctx, String key, String value) {
        if (ctx == null) {
            return;
        }
        getInstance(ctx).putString(key, value);
    }

    public static void setConfigChanged(Context ctx, boolean isChanged) {
        if (ctx == null) {
            return;
        }
        getInstance(ctx).putBoolean(CHANGE_CONFIG_KEY, isChanged);
    }

    /**
     * Snapshot of the stored recognized flag, filled only by refreshUserRecognized; it starts
     * false and neither markUserRecognized nor reset changes it.
     */
    private static boolean userRecognized = false;

    public static void refreshUserRecognized() {
        userRecognized = readUserRecognized();
    }

    public static boolean readUserRecognized() {
        // Uses the application object from BaseApplication instead of a caller's context and reads
        // the store on every call, unlike isUserRecognizedCached.
        return getInstance(BaseApplication.getApplication()).getBoolean(USER_RECOGNIZED_KEY, false);
    }

    public static boolean isUserRecognizedCached() {
        return userRecognized;
    }

    public static void markUserRecognized() {
        // Writes true to the store only; refreshUserRecognized must run afterwards before
        // isUserRecognizedCached returns true.
        getInstance(BaseApplication.getApplication()).putBoolean(USER_RECOGNIZED_KEY, true);
    }

    public static void setLastVersion(Context ctx, int value) {
        if (ctx == null) {
            return;
        }
        getInstance(ctx).putInt(LOG_LAST_VERSION_KEY, value);
    }
    /**
     * 不使用默认美型
     */
    public static final String NOT_USED = "DEFAULT_CONFIG_NOT_USED";
    public static final String UNUSE_KEY = "KEY_DEFAULT_CONFIG_UNUSE";
    /**
     * 正在使用默认美型
     */
    public static final String USING = "DEFAULT_CONFIG_USING";
    /**
     * 默认美型经拍照后被识别
     */
    public static final String MATCHED = "DEFAULT_CONFIG_MACTHED";
    /**
     * 已经使用过默认美型
     */
    public static final String USED = "DEFAULT_CONFIG_USED";
    /**
     * 丢弃默认美型
     */
    public static final String DISCARD = "DEFAULT_CONFIG_DISCARD";
    /**
     * 返回的国家默认美型
     */
    private static final String ALL_COUNTRY_KEY = "default_config_all_country";
    /**
     * 缓存前缀
     */
    public static final String DEFAULT_CONFIG_PREFIX = "default_config_";
    /**
     * 记录默认美型的对应的日志标志值
     */
    public static final String CONFIG_KEY = "KEY_DEFAULT_CONFIG_KEY";
    /***
     * 记录不祥龄默认美型的对应的日志标志值
     */
    public static final String NOAGE_KEY = "KEY_DEFAULT_CONFIG_NOAGE_KEY";
    /**
     * 记录默认美型的使用状态
     */
    private static final String USE_KEY = "KEY_DEFAULT_CONFIGUSE";
    /**
     * 默认美型发生变化
     */
    public static final String CHANGE_CONFIG_KEY = "KEY_CHANGE_DEFAULT_CONFIG";
    /**
     * 最新版本号，用于记录
     */
    public static final String LOG_LAST_VERSION_KEY = "KEY_LOG_LAST_VERSION_DEFAULT_CONFIG";
    /**
     * saved user.isRecognized flag
     */
    private static final String USER_RECOGNIZED_KEY = " USER_IS_RECONIZED";

    public static String getConfigCountries(Context ctx) {
        // These wrappers reach the same keys with the same null-context results as the methods
        // they call; for example getDefaultConfigKey and getConfigKey both read CONFIG_KEY.
        return getAllCountryConfig(ctx);
    }

    public static String getDefaultConfigKey(Context ctx) {
        return getConfigKey(ctx);
    }

    public static void setDefaultConfigKey(Context ctx, String key) {
        setConfigKey(ctx, key);
    }

    /** The key without the age group, used when no config exists for the exact age group. */
    public static String getAgeGroupConfigKey(Context ctx) {
        return getNoAgeKey(ctx);
    }

    public static void setAgeGroupConfigKey(Context ctx, String key) {
        setNoAgeKey(ctx, key);
    }

    public static String getConfigData(Context ctx, String key) {
        return getConfigValue(ctx, key);
    }

    public static String getConfigState(Context ctx) {
        // Keeps getUseState's two different fallbacks, one for a null context and one for an empty
        // store.
        return getUseState(ctx);
    }

    /** A config the user has adjusted by hand is kept. */
    public static boolean isDefaultConfigKeyKept(Context ctx) {
        return isConfigChanged(ctx);
    }
}
