package app.beauty.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrovio.camera.ardata.ArHotRank;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.came.util.common.MathUtils;

/**
 * Counts how often AR effects were applied by users without a subscription, and answers whether
 * the user holds a subscription or purchases.
 */
public class WebUriHandler {
    private static final String PREF_NAME = "WebUriHandler";
    private static final String KEY_AR_USE_COUNT = "ar_use_count";
    private static final String KEY_SPECIAL_AR_USE_COUNT = "special_ar_use_count";
    private static final String KEY_AUTO_SELECT_AR = "auto_select_ar";
    private static final String KEY_DIY_TIP_SHOWN = "diy_tip_shown";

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

    /** True until the camera has once put the default AR on. */
    public static boolean needAutoSelectAr(Context context) {
        return sp().getBoolean(KEY_AUTO_SELECT_AR, true);
    }

    public static void setNeedAutoSelectAr(Context context, boolean value) {
        sp().edit().putBoolean(KEY_AUTO_SELECT_AR, value).apply();
    }

    /** The default AR of the stored hot ranking ("ar_hot_default_use"), 0 when it names none. */
    public static long getDefaultArId(Context context) {
        ArHotRank hotRank = GsonHelper.fromJson(ArMaterialConfig.getArHotString(context), ArHotRank.class);
        return hotRank == null ? 0 : MathUtils.parseInt(hotRank.getHotDefaultUse(), 0);
    }

    public static boolean isDiyTipShown(Context context) {
        return sp().getBoolean(KEY_DIY_TIP_SHOWN, false);
    }

    public static void setDiyTipShown(Context context, boolean value) {
        sp().edit().putBoolean(KEY_DIY_TIP_SHOWN, value).apply();
    }
}
