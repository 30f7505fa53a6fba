package com.drarerix.cameraselfie.sweetface.beauty.plus.other;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks the user to rate the app on its store page. A rated app is not asked again unless the
 * request is forced; showRateLater asks only from the given number of visits on.
 */
public class RateApp {
    private static final String KEY_RATED = "rate_app_rated";
    private static final String KEY_VISITS = "rate_app_visits_";

    public static void showRateLater(Activity activity, int visits, boolean force) {
        String key = KEY_VISITS + activity.getClass().getSimpleName();
        int count = activity.getSharedPreferences("rate_app", Activity.MODE_PRIVATE).getInt(key, 0) + 1;
        activity.getSharedPreferences("rate_app", Activity.MODE_PRIVATE).edit().putInt(key, count).apply();
        if (force || count >= visits) {
            showRateNow(activity, force);
        }
    }

    public static void showRateNow(Activity activity, boolean force) {
        if (activity.isFinishing() || (!force && SharedPreferencesUtil.getBoolean(activity, KEY_RATED))) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Do you enjoy this app? Please rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    SharedPreferencesUtil.putBoolean(activity, KEY_RATED, true);
                    MoreApps.openStore(activity, activity.getPackageName());
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
