package app.beauty.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvozo.library.application.BaseApplication;

/**
 * Counts how often AR effects were applied by users without a subscription, and answers whether
 * the user holds a subscription or purchases.
 */
public class WebUriHandler {
    private static final String PREF_NAME = "WebUriHandler";
    private static final String KEY_AR_USE_COUNT = "ar_use_count";
    private static final String KEY_SPECIAL_AR_USE_COUNT = "special_ar_use_count";

    private static SharedPreferences sp() {
        return BaseApplication.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isPremium() {
        return SubscribePrefs.isNotExpired();
    }

    public static boolean hasPurchases(Context context) {
        return CameraPreferences.hasSomePurchase(context);
    }

    public static int getArUseCount() {
        return sp().getInt(KEY_AR_USE_COUNT, 0);
    }

    public static void setArUseCount(int count) {
        sp().edit().putInt(KEY_AR_USE_COUNT, count).apply();
    }

    /** Uses of group 6 materials, counted apart from the others. */
    public static int getSpecialArUseCount() {
        return sp().getInt(KEY_SPECIAL_AR_USE_COUNT, 0);
    }

    public static void setSpecialArUseCount(int count) {
        sp().edit().putInt(KEY_SPECIAL_AR_USE_COUNT, count).apply();
    }
}
