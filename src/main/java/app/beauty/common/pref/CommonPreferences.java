package app.beauty.common.pref;

import android.content.Context;

/**
 * Values shared by the whole app: the version of the guide last shown and whether the app was
 * just upgraded.
 */
public class CommonPreferences {
    private static final String PREF_NAME = "CommonPreferences";
    private static final String KEY_GUIDE_VERSION = "guide_version";
    private static final String KEY_UPGRADED = "upgraded";

    public static void setGuideVersion(Context context, int version) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_GUIDE_VERSION, version).apply();
    }

    public static void setUpgraded(Context context, boolean upgraded) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_UPGRADED, upgraded).apply();
    }
}
