package foundation.core.prefs;

import app.beauty.pref.SubscribePrefs;

/**
 * The editor's view of the subscription state kept by SubscribePrefs.
 */
public class SubscribePreferences {
    public static boolean isSubscribeActive() {
        return SubscribePrefs.isSubscribeActive();
    }

    public static boolean isVip() {
        return SubscribePrefs.isNotExpired();
    }
}
