/*
 * Static accessors over one private SharedPreferences file. Writes use apply, so a new value can
 * be read at once while the disk write happens later. Methods without a Context use the
 * application from BaseApplication; unlock flags are not stored here but go to CameraPreferences.
 */
package foundation.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.beauty.pref.CameraPreferences;

import com.renvozo.library.application.BaseApplication;

/**
 * Values of the photo editor: its save count and guide, its first start, and the per-session
 * unlock flags that CameraPreferences.getBoolean reads.
 */
public class AppPreferences {
    private static final String PREF_NAME = "AppPreferences";
    private static final String KEY_SAVE_COUNT = "save_count";
    private static final String KEY_SAVE_GUIDE_SHOWN = "save_guide_shown";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_AR_STATE = "ar_state";
    private static final String KEY_TEMPLATE_STATE = "template_state";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Needs BaseApplication.getApplication() to be set before any Context-free accessor is called.
     */
    private static SharedPreferences sp() {
        return sp(BaseApplication.getApplication());
    }

    public static int getSaveCount() {
        // 0 until a count has been saved.
        return sp().getInt(KEY_SAVE_COUNT, 0);
    }

    public static void setSaveCount(int count) {
        sp().edit().putInt(KEY_SAVE_COUNT, count).apply();
    }

    public static boolean isSaveGuideShown() {
        // false until the guide has been marked as shown.
        return sp().getBoolean(KEY_SAVE_GUIDE_SHOWN, false);
    }

    public static void setFirstLaunch(Context context, boolean firstLaunch) {
        sp(context).edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    public static void resetArState(Context context) {
        // Removing the key makes the next read fall back to that reader's default.
        sp(context).edit().remove(KEY_AR_STATE).apply();
    }

    public static void resetTemplateState(Context context) {
        sp(context).edit().remove(KEY_TEMPLATE_STATE).apply();
    }

    public static void setUnlockFlag(String key, boolean unlocked) {
        // Stored through CameraPreferences against the application context, not in this file.
        CameraPreferences.setClickedKey(BaseApplication.getApplication(), key, unlocked);
    }
}
