package app.beauty.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.renvozo.library.application.BaseApplication;

/**
 * Switches and saved values of the AI beauty feature: whether it may be used, how many free uses
 * are left, and the strength the user last chose.
 */
public class FeatureSwitch {
    private static final String PREF_NAME = "FeatureSwitch";
    private static final String KEY_ENABLED = "ai_beauty_enabled";
    private static final String KEY_EDIT_ENABLED = "ai_beauty_edit_enabled";
    private static final String KEY_HINT_ENABLED = "ai_beauty_hint_enabled";
    private static final String KEY_DARK_SKIN_BASE = "ai_beauty_dark_skin_base";
    private static final String KEY_BLEND_MODE = "ai_beauty_blend_mode";
    private static final String KEY_USED_COUNT = "ai_beauty_used_count";
    private static final String KEY_ALPHA_PROGRESS = "ai_beauty_alpha_progress";
    private static final String KEY_BEAUTY_PROGRESS = "ai_beauty_progress";
    private static final int DEFAULT_PROGRESS = 70;

    /** Uses allowed without a purchase or subscription. */
    public static int freeCount = 3;

    private static SharedPreferences sp() {
        return BaseApplication.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled() {
        return sp().getBoolean(KEY_ENABLED, true);
    }

    public static boolean isAiBeautyEnabled() {
        return isEnabled();
    }

    public static boolean isServerAvailable() {
        return isEnabled();
    }

    public static boolean isEditEnabled() {
        return sp().getBoolean(KEY_EDIT_ENABLED, true);
    }

    public static boolean isHintEnabled() {
        return sp().getBoolean(KEY_HINT_ENABLED, true);
    }

    /** Whether a picture can get the face hint: only still pictures can. */
    public static boolean isSupported(CAImageInfo info) {
        return info != null && !info.isGif() && isEditEnabled();
    }

    public static boolean isDarkSkinBase() {
        return sp().getBoolean(KEY_DARK_SKIN_BASE, false);
    }

    /** Mode 0 blends nothing into the picture that AI beauty's Apply commits, so the default blends. */
    public static int getBlendMode() {
        return sp().getInt(KEY_BLEND_MODE, 1);
    }

    public static int getUsedCount() {
        return sp().getInt(KEY_USED_COUNT, 0);
    }

    public static void addUsedCount() {
        sp().edit().putInt(KEY_USED_COUNT, getUsedCount() + 1).apply();
    }

    public static int getAlphaProgress() {
        return sp().getInt(KEY_ALPHA_PROGRESS, DEFAULT_PROGRESS);
    }

    public static void saveProgress(int progress) {
        sp().edit().putInt(KEY_ALPHA_PROGRESS, progress).apply();
    }

    public static int getBeautyProgress() {
        return sp().getInt(KEY_BEAUTY_PROGRESS, DEFAULT_PROGRESS);
    }

    public static void setBeautyProgress(int progress) {
        sp().edit().putInt(KEY_BEAUTY_PROGRESS, progress).apply();
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
