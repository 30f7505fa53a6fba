/*
 * Keeps the scrawl pen type, three positions and the paint and eraser sizes as integers in a
 * preference store named SCRAWL_INFO, reached through one lazily created shared instance. Each
 * getter returns the same default for a null context as for a missing entry: 2 for eraser size, 30
 * for paint size and 0 for the rest.
 */
package app.beauty.pref;

import android.content.Context;

import com.drarerix.came.util.common.PreferenceUtil;

public class ScrawlSettings extends PreferenceUtil {

    public static final String SETTING_NAME = "SCRAWL_INFO";


    public static final String PEN_TYPE_KEY = "SCRAWL_PEN_TYPE";

    public static final String LIVE_POSITION_KEY = "LIVE_PAITN_POSITION";

    public static final String FANTASY_POSITION_KEY = "FANTASY_PAITN_POSITION";

    public static final String BRUSH_POSITION_KEY = "BRUSH_PAITN_POSITION";

    public static final String PAINT_SIZE_KEY = "SCRAWL_PAITN_SIZE";

    public static final String ERASER_SIZE_KEY = "SCRAWL_ERASERA_SIZE";

    public ScrawlSettings(Context context, String name) {
        super(context, name);
    }

    public static void setBrushPosition(Context context, int position) {
        if (context == null) {
            return;
        }
        // A negative position is dropped without a write, so the three position setters only store
        // values of 0 or more; the size and pen type setters accept any int.
        if (position < 0) {
            return;
        }
        getPrefs(context).putInt(BRUSH_POSITION_KEY, position);
    }

    public static int getEraserSize(Context context){
        if (context == null) {
            return 2;
        }
        return getPrefs(context).getInt(ERASER_SIZE_KEY, 2);
    }

    public static void setFantasyPosition(Context context, int position) {
        if (context == null) {
            return;
        }
        if (position < 0) {
            return;
        }
        getPrefs(context).putInt(FANTASY_POSITION_KEY, position);
    }

    public static void setLivePosition(Context context, int position) {
        if (context == null) {
            return;
        }
        if (position < 0) {
            return;
        }
        getPrefs(context).putInt(LIVE_POSITION_KEY, position);
    }

    public static int getPenType(Context context) {
        if (context == null) {
            return 0;
        }
        return getPrefs(context).getInt(PEN_TYPE_KEY, 0);
    }


    public static int getPaintSize(Context context) {
        if (context == null) {
            return 30;
        }
        return getPrefs(context).getInt(PAINT_SIZE_KEY, 30);
    }
    /**
     * Uses the static instance declared below; the first context creates it and later contexts are
     * ignored, and synchronization keeps two simultaneous first calls from creating two stores.
     */
    private static synchronized PreferenceUtil getPrefs(Context context) {
        if (instance == null) {
            instance = new ScrawlSettings(context, SETTING_NAME);
        }
        return instance;
    }

    private static ScrawlSettings instance;

    public static int getBrushPosition(Context context) {
        if (context == null) {
            return 0;
        }
        return getPrefs(context).getInt(BRUSH_POSITION_KEY, 0);
    }
    public static void setEraserSize(Context context,int size){
        if (context == null) {
            return;
        }
        // Unlike the position setters, no range check is made, so zero or negative sizes are
        // stored as given.
        getPrefs(context).putInt(ERASER_SIZE_KEY, size);
    }
    public static int getFantasyPosition(Context context) {
        if (context == null) {
            return 0;
        }
        return getPrefs(context).getInt(FANTASY_POSITION_KEY, 0);
    }

    public static int getLivePosition(Context context) {
        if (context == null) {
            return 0;
        }
        return getPrefs(context).getInt(LIVE_POSITION_KEY, 0);
    }

    public static void setPenType(Context context, int type) {
        if (context == null) {
            return;
        }
        getPrefs(context).putInt(PEN_TYPE_KEY, type);
    }

    public static void setPaintSize(Context context, int size) {
        if (context == null) {
            return;
        }
        getPrefs(context).putInt(PAINT_SIZE_KEY, size);
    }
}
