/*
 * Keeps one integer per filter in a preference store named FILTER_SAVE_TIME, plus a flag for
 * showing the collect dialog, all through one lazily created shared instance.
 */
package app.beauty.pref;

import android.content.Context;

import com.drarerix.came.util.common.PreferenceUtil;

public class FilterSaveConfig extends PreferenceUtil {

    private static final String SAVE_TIME_NAME = "FILTER_SAVE_TIME";

    private static final String SHOW_COLLECT_DIALOG_KEY = "KEY_SHOW_COLLECT_DIALOG";

    private static FilterSaveConfig instance;

    public FilterSaveConfig(Context context, String name) {
        super(context, name);
    }

    public static int getSaveTime(Context context, int id){
        if (context == null){
            return 0;
        }
        // The id becomes the key text, so id 42 reads key "42"; a missing entry or a null context
        // gives 0.
        return getInstance(context).getInt(id + "", 0);
    }

    /**
     * The first context creates the single instance, and later contexts are ignored.
     */
    private static synchronized FilterSaveConfig getInstance(Context context) {
        if (instance == null) {
            instance = new FilterSaveConfig(context, SAVE_TIME_NAME);
        }
        return instance;
    }

    public static void setSaveTime(Context context, int id, int value){
        if (context == null){
            return;
        }
        // Writes under the same decimal key that getSaveTime reads.
        getInstance(context).putInt(id + "", value);
    }

    public static void setShowCollectDialog(Context context, boolean value){
        if (context == null){
            return;
        }
        getInstance(context).putBoolean(SHOW_COLLECT_DIALOG_KEY, value);
    }

    public static boolean isShowCollectDialog(Context context){
        if (context == null){
            return false;
        }
        return getInstance(context).getBoolean(SHOW_COLLECT_DIALOG_KEY, false);
    }
}
