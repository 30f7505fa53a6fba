/*
 * Stores filter-list state in one preference store named FilterConfig: sequence strings, download
 * and purchase flags, ids, counts, the current sort and a JSON copy of the movie filter list.
 * Every public method reaches the store through getPrefs, which creates one shared PreferenceUtil
 * on first use. The direct accessors check for a null Context first and then return a fixed
 * fallback, and most setters return the result of the store's put call. The later methods are
 * other names for earlier ones and reach the same keys, apart from setFilterGuideShown, which
 * writes its own key.
 */
package app.beauty.pref;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.util.common.PreferenceUtil;

import java.util.List;

public class FilterConfig {
    public static final String PREF_NAME = "FilterConfig";

    private static final String HTTP_UPDATE_TAG_KEY = "KEY_HTTP_DATA_UPDATE_TAG";

    private static final String RECOMMEND_SEQUENCE_KEY = "KEY_FILTER_RECOMMEND_SEQUENCE";

    private static final String PROCESS_INTERNAL_SEQUENCE_KEY = "KEY_IS_PROCESS_FILTER_INTERNAL_SEQUENCE";

    private static final String NEW_LIST_INTERNAL_SEQUENCE_KEY = "KEY_IS_NEW_LIST_FILTER_INTERNAL_SEQUENCE";

    private static final String SORT_SEQUENCE_KEY = "KEY_FILTER_SORT_SEQUENCE";

    private static final String PULL_FILTER_KEY = "KEY_PULL_FILTER";

    private static final String LOADED_FROM_NET_KEY = "KEY_IS_LOADED_FILTER_FORM_NET";

    private static final String MACHINE_RECOMMEND_SEQUENCE_KEY = "KEY_FILTER_MACHINE_RECOMMEND_SEQUENCE";

    private static final String MACHINE_HOT_SEQUENCE_KEY = "KEY_FILTER_MACHINE_HOT_SEQUENCE";

    private static final String MACHINE_RECOMMEND_FILTER_ID_KEY = "KEY_MACHINE_RECOMMEND_FILTER_ID";

    private static final String MACHINE_RECOMMEND_COLLECT_ID_KEY = "KEY_MACHINE_RECOMMEND_COLLECT_FILTER_ID";

    private static final String COLLECT_FILTER_COUNT_KEY = "KEY_COLLECT_FILTER_COUNT";

    private static final String UNZIP_INTERNAL_PURCHASE_KEY = "KEY_UNZIP_FILTER_INTERNAL_PURCHASE";

    private static final String UNZIP_INTERNAL_PURCHASE_ID_KEY = "KEY_UNZIP_FILTER_INTERNAL_PURCHASE_ID";

    public static final String MOVIE_FILTER_JSON_KEY = "KEY_MOVIE_FILTER_JSON";

    private static final String CURRENT_SORT_KEY = "KEY_CURRENT_SORT";

    private static final String RECOMMEND_VALUE_KEY = "KEY_FILTER_RECOMMEND_VALUE";

    /**
     * Created once by getPrefs from the first context it receives and shared by every accessor in
     * this class.
     */
    private static PreferenceUtil prefs;

    public static boolean setNewListFlag(@NonNull Context context, @NonNull boolean id) {
        // The @NonNull marks do not stop a null argument, so this check still runs and a null
        // context returns false without writing.
        if (context == null) {
            return false;
        }

        return getPrefs(context).putBoolean(NEW_LIST_INTERNAL_SEQUENCE_KEY, id);
    }
    public static boolean setLoadedFromNet(@NonNull Context context, @NonNull boolean id) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).putBoolean(LOADED_FROM_NET_KEY, id);
    }
    public static boolean setRecommendSequence(@NonNull Context context, @NonNull String id) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).putString(RECOMMEND_SEQUENCE_KEY, id);
    }

    public static boolean setPullFilter(@NonNull Context context, @NonNull boolean id) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).putBoolean(PULL_FILTER_KEY, id);
    }

    public static boolean setHttpDataUpdateTag(@NonNull Context context, @NonNull String id) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).putString(HTTP_UPDATE_TAG_KEY, id);
    }

    public static String getSortSequence(@NonNull Context context) {
        if (context == null) {
            return null;
        }

        // Unlike most string getters here, this one and getRecommendSequence fall back to null
        // rather than an empty string, both for a missing entry and for a null context.
        return getPrefs(context).getString(SORT_SEQUENCE_KEY,  null);
    }

    public static String getHttpDataUpdateTag(@NonNull Context context) {
        if (context == null) {
            return "";
        }

        // Returns an empty string when no tag is stored; setHttpDataUpdateTag, setFilterConfig and
        // setFilterConfigVersion all write this same entry.
        return getPrefs(context).getString(HTTP_UPDATE_TAG_KEY, "");
    }

    public static boolean isNewListFlag(@NonNull Context context) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).getBoolean(NEW_LIST_INTERNAL_SEQUENCE_KEY, false);
    }

    public static boolean isLoadedFromNet(@NonNull Context context) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).getBoolean(LOADED_FROM_NET_KEY, false);
    }

    public static boolean isProcessInternal(@NonNull Context context) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).getBoolean(PROCESS_INTERNAL_SEQUENCE_KEY, false);
    }

    public static boolean isPullFilter(@NonNull Context context) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).getBoolean(PULL_FILTER_KEY, false);
    }
    public static int getMachineRecommendFilterId(@NonNull Context context) {
        if (context == null) {
            return 0;
        }

        return getPrefs(context).getInt(MACHINE_RECOMMEND_FILTER_ID_KEY, 0);
    }

    public static List<Filter> getMovieFilters(Context context){
        if (context == null){
            return null;
        }
        // A null context, a missing entry and the empty string that setMovieFilters stores for a
        // null list all lead to null.
        String data = getPrefs(context).getString(MOVIE_FILTER_JSON_KEY, "");
        if (TextUtils.isEmpty(data)){
            return null;
        }

        // Gson parses with the List<Filter> type held by FilterListTypeToken; for example a stored
        // "[]" comes back as an empty list, not null.
        return new Gson().fromJson(data,
                new FilterListTypeToken().getType());
    }

    public static int getRecommendValue(Context context){
        if (context == null){
            return 0;
        }
        // Gives 0 both for a null context and when setRecommendValue has never run.
        return getPrefs(context).getInt(RECOMMEND_VALUE_KEY, 0);
    }

    public static String getMachineRecommendCollectFilterId(@NonNull Context context) {
        if (context == null) {
            return "";
        }

        return getPrefs(context).getString(MACHINE_RECOMMEND_COLLECT_ID_KEY, "");
    }


    public static int getUnzipPurchaseId(@NonNull Context context) {
        if (context == null) {
            return 0;
        }

        return getPrefs(context).getInt(UNZIP_INTERNAL_PURCHASE_ID_KEY, 0);
    }
    public static boolean isUnzipPurchased(@NonNull Context context) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).getBoolean(UNZIP_INTERNAL_PURCHASE_KEY, false);
    }

    private static synchronized PreferenceUtil getPrefs(@NonNull Context context) {
        // Synchronized so two threads making the first call still share a single store; once it
        // exists, later contexts are ignored.
        if (prefs == null) {
            prefs = new PreferenceUtil(context, PREF_NAME);
        }
        return prefs;
    }

    public static boolean setMachineHotSequence(@NonNull Context context, @NonNull String id) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).putString(MACHINE_HOT_SEQUENCE_KEY, id);
    }

    public static boolean setMachineRecommendSequence(@NonNull Context context, @NonNull String id) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).putString(MACHINE_RECOMMEND_SEQUENCE_KEY, id);
    }

    public static boolean setProcessInternal(@NonNull Context context, @NonNull boolean id) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).putBoolean(PROCESS_INTERNAL_SEQUENCE_KEY, id);
    }

    public static String getRecommendSequence(@NonNull Context context) {
        if (context == null) {
            return null;
        }

        return getPrefs(context).getString(RECOMMEND_SEQUENCE_KEY,  null);
    }

    public static boolean setUnzipPurchased(@NonNull Context context, @NonNull boolean id) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).putBoolean(UNZIP_INTERNAL_PURCHASE_KEY, id);
    }
    public static boolean setMachineRecommendCollectId(@NonNull Context context, @NonNull String id) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).putString(MACHINE_RECOMMEND_COLLECT_ID_KEY, id);
    }

    public static boolean setCollectFilterCount(@NonNull Context context, @NonNull int id) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).putInt(COLLECT_FILTER_COUNT_KEY, id);
    }

    public static String getMachineHotSequence(@NonNull Context context) {
        if (context == null) {
            return "";
        }

        return getPrefs(context).getString(MACHINE_HOT_SEQUENCE_KEY,  "");
    }

    public static String getMachineRecommendSequence(@NonNull Context context) {
        if (context == null) {
            return "";
        }

        return getPrefs(context).getString(MACHINE_RECOMMEND_SEQUENCE_KEY,  "");
    }
    public static boolean setSortSequence(@NonNull Context context, @NonNull String id) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).putString(SORT_SEQUENCE_KEY, id);
    }

    public static boolean setUnzipPurchaseId(@NonNull Context context, @NonNull int id) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).putInt(UNZIP_INTERNAL_PURCHASE_ID_KEY, id);
    }

    public static int getCollectFilterCount(@NonNull Context context) {
        if (context == null) {
            return 0;
        }

        return getPrefs(context).getInt(COLLECT_FILTER_COUNT_KEY, 0);
    }

    public static void setCurrentSort(Context context, int currentSort){
        if (context == null){
            return;
        }
        getPrefs(context).putInt(CURRENT_SORT_KEY, currentSort);
    }
    public static boolean setMachineRecommendFilterId(@NonNull Context context, @NonNull int id) {
        if (context == null) {
            return false;
        }

        return getPrefs(context).putInt(MACHINE_RECOMMEND_FILTER_ID_KEY, id);
    }

    public static void setRecommendValue(Context context, int recommendValue){
        if (context == null){
            return;
        }
        getPrefs(context).putInt(RECOMMEND_VALUE_KEY, recommendValue);
    }

    public static int getCurrentSort(Context context){
        if (context == null){
            return 0;
        }
        // A null context gives 0, while a missing entry gives 1, so these two cases return
        // different sort values.
        return getPrefs(context).getInt(CURRENT_SORT_KEY, 1);
    }

    public static void setMovieFilters(Context context, List<Filter> filters){
        if (context == null){
            return;
        }
        if (filters == null){
            // A null list becomes an empty string, which getMovieFilters reads back as null.
            getPrefs(context).putString(MOVIE_FILTER_JSON_KEY, "");
        } else {
            // An empty list serializes to "[]" and so reads back as an empty list, keeping it
            // distinct from a null one.
            String json = new Gson().toJson(filters);
            getPrefs(context).putString(MOVIE_FILTER_JSON_KEY, json);
        }

    }

    private static final String FILTER_GUIDE_SHOWN_KEY = "KEY_FILTER_GUIDE_SHOWN";

    public static int getFavoriteCount(Context context) {
        // Reads COLLECT_FILTER_COUNT_KEY through getCollectFilterCount, giving 0 for a missing
        // entry or a null context.
        return getCollectFilterCount(context);
    }

    public static void setFavoriteCount(Context context, int count) {
        setCollectFilterCount(context, count);
    }

    public static String getFavoriteFilterIds(Context context) {
        // Reads the same string entry that setFavoriteFilterIds and setMachineRecommendCollectId
        // write.
        return getMachineRecommendCollectFilterId(context);
    }

    public static void setFavoriteFilterIds(Context context, String ids) {
        setMachineRecommendCollectId(context, ids);
    }

    public static int getMachineRecommendId(Context context) {
        return getMachineRecommendFilterId(context);
    }

    public static int getSortType(Context context) {
        // Delegates to getCurrentSort, so it keeps the separate fallbacks of 0 for a null context
        // and 1 for a missing entry.
        return getCurrentSort(context);
    }

    public static boolean isDownloaded(Context context) {
        // Reads the LOADED_FROM_NET_KEY flag, which both setLoadedFromNet and setFilterDownloaded
        // write.
        return isLoadedFromNet(context);
    }

    public static void setFilterDownloaded(Context context, boolean downloaded) {
        setLoadedFromNet(context, downloaded);
    }

    public static void setFilterPreloaded(Context context, boolean preloaded) {
        // Writes PULL_FILTER_KEY, the flag isPullFilter reads; the boolean result of the put is
        // dropped.
        setPullFilter(context, preloaded);
    }

    /** Clearing the update tag makes the next filter request fetch everything again. */
    public static void setFilterConfig(Context context, String config) {
        setHttpDataUpdateTag(context, config);
    }

    public static void setFilterConfigVersion(Context context, String version) {
        // Writes the same update tag as setFilterConfig and setHttpDataUpdateTag, so whichever of
        // the three runs last decides what getHttpDataUpdateTag returns.
        setHttpDataUpdateTag(context, version);
    }

    public static void setNewFilterShown(Context context, boolean shown) {
        // Writes NEW_LIST_INTERNAL_SEQUENCE_KEY, which isNewListFlag reads.
        setNewListFlag(context, shown);
    }

    public static void setFilterGuideShown(Context context, boolean shown) {
        if (context == null) {
            return;
        }
        getPrefs(context).putBoolean(FILTER_GUIDE_SHOWN_KEY, shown);
    }

    @SuppressWarnings("unchecked")
    public static void setFilterList(Context context, List filters) {
        // The raw list is cast without checking its elements and then stored through
        // setMovieFilters with the same null handling.
        setMovieFilters(context, (List<Filter>) filters);
    }
}
