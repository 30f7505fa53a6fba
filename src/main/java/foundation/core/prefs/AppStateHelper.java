package foundation.core.prefs;

import android.content.Context;

import app.beauty.pref.ActivityTracker;

import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;

/**
 * The editor's view of the app state kept by ActivityTracker.
 */
public class AppStateHelper {
    public static void setState(Context context, int state) {
        ActivityTracker.setState(context, state);
    }

    public static void reportAbTest(String event, ABTestDataEnum... groups) {
        ActivityTracker.trackAbTest(event, groups);
    }
}
