/*
 * Records which integer ids have been handled, as two strings in the "PUSHCONFIG" preference file,
 * one for push ids and one for load ids. Each id is appended as "<id>", and lookups test for that
 * whole token, so the brackets keep id 1 from matching inside "<12>".
 */
package app.beauty.pref;

import android.content.Context;

import com.drarerix.came.util.common.PreferenceUtil;

public class PushPrefs {

    public static final String PREF_NAME = "PUSHCONFIG";

    public static final String PUSH_IDS_KEY = "PUSH_IDS";
    public static final String LOAD_PUSH_IDS_KEY = "LOAD_PUSH_IDS";

    private static PreferenceUtil instance;

    /**
     * Lazily created once under the class lock; only the context from the first call is used.
     */
    private static synchronized PreferenceUtil getPrefs(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil(context, PREF_NAME);
        }
        return instance;
    }

    public static boolean isLoadPushId(Context context, int id) {
        // A missing value reads as null, and the lookup then gives false.
        String v = getPrefs(context).getString(LOAD_PUSH_IDS_KEY, null);
        return v != null && v.contains("<" + id + ">");
    }

    public static boolean isPushId(Context context, int id) {
        String v = getPrefs(context).getString(PUSH_IDS_KEY, null);
        return v != null && v.contains("<" + id + ">");
    }


    public static void addPushId(Context context, int id) {
        PreferenceUtil prefs = getPrefs(context);
        String value = prefs.getString(PUSH_IDS_KEY, "");
        // Appends without checking, so adding an id twice stores its token twice; lookups still
        // work, but the string keeps growing.
        prefs.putString(PUSH_IDS_KEY, value + "<" + id + ">");
    }

    public static void addLoadPushId(Context context, int id) {
        PreferenceUtil prefs = getPrefs(context);
        String value = prefs.getString(LOAD_PUSH_IDS_KEY, "");
        prefs.putString(LOAD_PUSH_IDS_KEY, value + "<" + id + ">");
    }

    /** An update notice once shown is recorded with the push ids, so it is not shown again. */
    public static void saveUpdateId(Context context, int id) {
        addPushId(context, id);
    }
}
