package app.beauty.pref;

import android.content.Context;

import com.drarerix.came.util.common.PreferenceUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountModel;

/**
 * Description：账户sp封装
 */
public class AccountConfig extends PreferenceUtil {
    private static final String PREF_NAME = "AccountConfig";
    /**
     * Not volatile; every read and write happens inside the synchronized getPreferences.
     */
    private static AccountConfig INSTANCE;

    private static final String SERVER_DATA_KEY = "account_server_data";
    private static final String WALLET_KEY = "KEY_ACCOUNT_WALLET";
    private static final String LAW_NOTICE_KEY = "key_bec_law_notice";
    private static final String TAKE_NOTICE_KEY = "key_take_bec_notice";


    /**
     * Public constructor, so other code can build a second wrapper over any preferences name; the
     * shared instance is only the one getPreferences makes.
     */
    public AccountConfig(Context context, String preferencesName) {
        super(context, preferencesName);
    }

    /**
     * 设置钱包数值
     *
     * @param context 上下文
     * @param value    钱包数值
     */
    public static void setWallet(Context context, float value) {
        if (context == null) {
            return;
        }
        getPreferences(context).putFloat(WALLET_KEY, value);
    }


    /**
     * 获取服务端下发的数据
     *
     * @param context 上下文
     * @return default ""
     */
    public static String getServerData(Context context) {
        if (context == null) {
            return "";
        }
        return getPreferences(context).getString(SERVER_DATA_KEY, "");
    }

    /**
     * 获取钱包数值
     *
     * @param context 上下文
     * @return default 0.0
     */
    public static float getWallet(Context context) {
        if (context == null) {
            return 0f;
        }
        return getPreferences(context).getFloat(WALLET_KEY, 0f);
    }


    /**
     * 是否要显示隐私及相关协议的提示
     *
     * @param context 上下文
     * @return default true
     */
    public static boolean isLawNotice(Context context) {
        // A null context returns false even though the stored default is true, so callers cannot
        // tell "no context" from "notice turned off".
        if (context == null) {
            return false;
        }
        return getPreferences(context).getBoolean(LAW_NOTICE_KEY, true);
    }

    public static boolean isTakeNotice(Context context) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).getBoolean(TAKE_NOTICE_KEY, true);
    }

    /**
     * Lazily creates one shared instance under the class lock; the context from the first call is
     * the one kept.
     */
    private synchronized static PreferenceUtil getPreferences(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AccountConfig(context, PREF_NAME);
        }
        return INSTANCE;
    }

    /**
     * 设置隐私及相关协议的提示
     *
     * @param context 上下文
     * @param value    是否需要
     */
    public static void setLawNotice(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getPreferences(context).putBoolean(LAW_NOTICE_KEY, value);
    }


    /**
     * 设置获取服务端数据
     *
     * @param context 上下文
     * @param value    需要存储的数据
     */
    public static void setServerData(Context context, String value) {
        if (context == null) {
            return;
        }
        getPreferences(context).putString(SERVER_DATA_KEY, value);
    }

    /**
     * 清除所有数据
     *
     * @param context 上下文
     */
    public static void clear(Context context) {
        // Unlike every other method here there is no null check, so a null context reaches
        // getPreferences and may be used to build the instance.
        getPreferences(context).clear();
    }

    /**
     * 设置是否需要显示 take notice 提示
     *
     * @param context 上下文
     * @param value    设置是否需要
     */
    public static void setTakeNotice(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getPreferences(context).putBoolean(TAKE_NOTICE_KEY, value);
    }

    /**
     * get specific flag
     *
     * @param context 上下文
     * @param key      key
     * @return value
     */
    public static boolean getFlag(Context context, String key) {
        if (context == null) {
            return false;
        }
        // Any caller-supplied key is read from the same file as the fixed keys above, so a flag
        // key equal to one of them reads that value.
        return getPreferences(context).getBoolean(key, false);
    }

    /**
     * @param context 上下文
     * @param key      key
     * @param value    value
     */
    public static void setFlag(Context context, String key, boolean value) {
        // Always reports the action, same as setFlagAndMark with needTrigger true.
        setFlagAndMark(context, key, value, true);
    }

    /**
     * @param context    context
     * @param key         key
     * @param value       value
     * @param needTrigger 是否需要触发行为上报
     */
    public static void setFlagAndMark(Context context, String key, boolean value, boolean needTrigger) {
        if (context == null) {
            return;
        }
        // The value is stored before the report, so a failing report still leaves the flag
        // written.
        getPreferences(context).putBoolean(key, value);
        if (needTrigger) {
            // The reported action name is fixed and does not depend on key or value.
            AccountModel.getInstance().reportAction("has_agree_score_terms_of_service");
        }
    }
}
