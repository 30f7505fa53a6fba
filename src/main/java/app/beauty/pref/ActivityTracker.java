/*
 * State is held in two places: static fields that last only as long as the process, and one
 * private preferences file reached through small helpers that tolerate a null context. The
 * activity counters move only through the lifecycle callbacks that register installs, so the
 * foreground checks mean something only once register has run. Each public accessor maps to one
 * key, and writes go through apply, so a later read in the same process sees the new value before
 * it reaches disk. The generic accessors take any key and store it in this same file.
 */
package app.beauty.pref;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvozo.library.application.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide state: which activities are started (after register), the mode the camera and editor
 * are in, and the launch, push and switch flags kept in one preferences file.
 */
public class ActivityTracker {
    /**
     * Every accessor reads and writes this one file, so a different name here would start from
     * empty values instead of the saved ones.
     */
    private static final String PREF_NAME = "ActivityTracker";

    /**
     * Each constant's string is the name the value has on disk; changing a string loses what was
     * saved under the old one, and two constants sharing a string would overwrite each other.
     */
    private static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_FIRST_DAY_TIME = "key_first_day_time";
    private static final String KEY_DATE_PUSH_TYPE = "key_date_push_type";
    private static final String KEY_TEN_DAYS_PUSH_INDEX = "key_ten_days_push_index";
    private static final String KEY_EDIT_STATE = "key_edit_state";
    private static final String KEY_CONFIRM_STATUS = "key_confirm_status";
    private static final String KEY_EDIT_COUNT = "key_edit_count";
    private static final String KEY_COUNTER = "key_counter";
    private static final String KEY_ACTIVE_RECORD = "key_active_record";
    private static final String KEY_FIRST_DAY_RECORD = "key_first_day_record";
    private static final String KEY_PHOTO_SAVE_RECORD = "key_photo_save_record";
    private static final String KEY_FIRST_START_TIME = "key_first_start_time";
    private static final String KEY_NEW_USER_TIME = "key_new_user_time";
    private static final String KEY_INSTALL_VERSION_CODE = "key_install_version_code";
    private static final String KEY_LAST_VERSION_CODE = "key_last_version_code";
    private static final String KEY_LAST_CHECK_TIME = "key_last_check_time";
    private static final String KEY_LAUNCH_COUNT = "key_launch_count";
    private static final String KEY_UPGRADE_LAUNCH_COUNT = "key_upgrade_launch_count";
    private static final String KEY_OLD_PUSH_TOKEN = "key_old_version_push_token";
    private static final String KEY_PUSH_TOKEN = "key_push_token";
    private static final String KEY_PUSH_COUNT = "key_push_count";
    private static final String KEY_PUSH_FLAG = "key_push_flag";
    private static final String KEY_PENDING_NOTICE = "key_pending_notice";
    private static final String KEY_NOTICE_SHOWN = "key_notice_shown";
    private static final String KEY_NOTICE_ENABLED = "key_notice_enabled";
    private static final String KEY_REWARD_FILTER_IDS = "key_reward_filter_ids";
    private static final String KEY_SKIN_NAME = "key_skin_name";
    private static final String KEY_ACCESS_TOKEN = "key_access_token";
    private static final String KEY_FILTER_PAID_STATE = "key_filter_paid_state";
    private static final String KEY_SALES_BUNDLE_PURCHASED = "key_sales_bundle_purchased";
    private static final String KEY_SALES_BUNDLE_UNLOCKED = "key_sales_bundle_unlocked";
    private static final String KEY_ACCOUNT_ENABLED = "key_account_enabled";
    private static final String KEY_ACCOUNT_PURCHASE = "key_account_purchase";
    private static final String KEY_AR_PENDING = "key_ar_pending";
    private static final String KEY_FILTER_PENDING = "key_filter_pending";
    private static final String KEY_STICKER_PENDING = "key_sticker_pending";
    private static final String KEY_PROMPT_SKIPPED = "key_prompt_skipped";
    private static final String KEY_PROMPT_ENABLED = "key_prompt_enabled";
    private static final String KEY_AR_TIP_SHOWN = "key_ar_tip_shown";
    private static final String KEY_CAMERA_STARTUP_AVAILABLE = "key_camera_startup_available";
    private static final String KEY_CAMERA_STARTUP = "key_camera_startup";
    private static final String KEY_CAMERA_TRACK = "key_camera_track";
    private static final String KEY_CHOOSE_COUNTRY = "key_choose_country";
    private static final String KEY_DEBUG_DIALOG = "key_debug_dialog";
    private static final String KEY_DETAILED_STATISTICS = "key_detailed_statistics";
    private static final String KEY_NOTIFICATION_ENABLED = "key_notification_enabled";
    private static final String KEY_FIRST_LAUNCH_DONE = "key_first_launch_done";
    private static final String KEY_FIRST_RUN = "key_first_run";
    private static final String KEY_FIRST_LAUNCH = "key_first_launch";
    private static final String KEY_FORMAL_HOME_DURATION = "key_formal_home_duration";
    private static final String KEY_AR_DOWNLOAD_TEST = "key_ar_download_test";
    private static final String KEY_FRONT_CAMERA = "key_front_camera";
    private static final String KEY_HAIR_COLOR = "key_hair_color";
    private static final String KEY_HOMEPAGE_READY = "key_homepage_ready";
    private static final String KEY_LAUNCH_REPORT_PENDING = "key_launch_report_pending";
    private static final String KEY_LOW_STORAGE = "key_low_storage";
    private static final String KEY_DEVICE_LEVEL = "key_device_level";
    private static final String KEY_LOWEST_LEVEL_FORCED = "key_lowest_level_forced";
    private static final String KEY_MEDIUM_DEVICE_CHECK = "key_medium_device_check";
    private static final String KEY_LOYAL_ACHIEVED = "key_loyal_achieved";
    private static final String KEY_LOYAL_ONE_DAY = "key_loyal_one_day";
    private static final String KEY_NEW_USER = "key_new_user";
    private static final String KEY_OLD_USER = "key_old_user";
    private static final String KEY_JUST_UPGRADED = "key_just_upgraded";
    private static final String KEY_NEED_MIGRATE = "key_need_migrate";
    private static final String KEY_GUIDE_SHOWN = "key_guide_shown";
    private static final String KEY_HINT_SHOWN = "key_hint_shown";
    private static final String KEY_PRINT_FACE_INFOS = "key_print_face_infos";
    private static final String KEY_PROMOTIONS = "key_promotions";
    private static final String KEY_SHUTTER_TIP_HIDDEN = "key_shutter_tip_hidden";
    private static final String KEY_SPECIAL_FILTER = "key_special_filter";
    private static final String KEY_TIP_PENDING = "key_tip_pending";
    private static final String KEY_TIP_ALLOWED = "key_tip_allowed";
    private static final String KEY_UPDATE_FLAG = "key_update_flag";
    private static final String KEY_UPDATE_CHECKED = "key_update_checked";
    private static final String KEY_KEY_UPDATE = "key_key_update";
    private static final String KEY_RATE_ENABLED = "key_rate_enabled";
    private static final String KEY_REPORT_ENABLED = "key_report_enabled";
    private static final String KEY_FEEDBACK_RECEIVED = "key_feedback_received";
    private static final String KEY_AD_ID = "key_ad_id";
    private static final String KEY_BETA_TIPS_SHOWN = "key_beta_tips_shown";
    private static final String KEY_CACHED_JSON = "key_cached_json";
    private static final String KEY_HOME_PAUSED = "key_home_paused";
    private static final String KEY_REQUEST_PERMISSION_PENDING = "key_request_permission_pending";
    private static final String KEY_SHOW_PERMISSION_PENDING = "key_show_permission_pending";
    private static final String KEY_BLUR_RED_DOT = "key_blur_red_dot";
    private static final String KEY_STARTUP_DIALOG = "key_startup_dialog";
    private static final String KEY_SKIP_WEB_PAGE = "key_skip_web_page";
    private static final String KEY_AR_FEATURE_NEW = "key_ar_feature_new";
    private static final String KEY_FILTER_TAB_NEW = "key_filter_tab_new";

    /** Activities between onStart and onStop, and between onCreate and onDestroy. */
    private static int startedCount;
    /**
     * Both counts are static and start at 0 in a new process. register must run before the first
     * activity is created, or that activity's stop and destroy pull the counts below the number
     * actually alive.
     */
    private static int createdCount;

    /**
     * These flags live only in memory: a new process starts with false, 0 and the empty path,
     * whatever was set before.
     */
    private static boolean active;
    private static boolean fromWeb;
    private static boolean montageMode;
    private static boolean running;
    private static boolean idPhotoMode;
    private static boolean cameraClicked;
    private static int currentMode;
    /**
     * Starts as the empty string rather than null, so getConfigPath returns non-null until a
     * caller sets null.
     */
    private static String configPath = "";
    /** How and from where the camera was entered this time, and what was used in it. */
    private static int enterType;
    private static String enterSource;
    private static boolean arUsed;
    private static boolean filterUsed;
    private static boolean protocolHandled;

    /**
     * One shared instance serves the map and record helpers; Gson instances can be shared across
     * threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Opened again on each access; the platform keeps one SharedPreferences instance per name in
     * the process, so this doesn't reload the file each time. The context must be non-null, which
     * every helper below checks first.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null context yields false whatever def is: with def true, as in isNoticeEnabled, a null
     * context still gives false.
     */
    private static boolean get(Context context, String key, boolean def) {
        return context != null && sp(context).getBoolean(key, def);
    }

    /**
     * A null context drops the write without any error, so the value on disk stays as it was.
     */
    private static void set(Context context, String key, boolean value) {
        if (context != null) {
            sp(context).edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Unlike get, a null context returns def here, not a fixed value.
     */
    private static int getInt(Context context, String key, int def) {
        return context == null ? def : sp(context).getInt(key, def);
    }

    private static void setInt(Context context, String key, int value) {
        if (context != null) {
            sp(context).edit().putInt(key, value).apply();
        }
    }

    /**
     * 0 stands both for a missing key and for a null context, so callers can't tell the two apart.
     */
    private static long getLong(Context context, String key) {
        return context == null ? 0L : sp(context).getLong(key, 0L);
    }

    private static void setLong(Context context, String key, long value) {
        if (context != null) {
            sp(context).edit().putLong(key, value).apply();
        }
    }

    /**
     * Returns "" for a missing key or a null context; a stored null can't come back, since
     * putString with null removes the key.
     */
    private static String getString(Context context, String key) {
        return context == null ? "" : sp(context).getString(key, "");
    }

    /**
     * Writing null removes the key, after which getString reads "".
     */
    private static void setString(Context context, String key, String value) {
        if (context != null) {
            sp(context).edit().putString(key, value).apply();
        }
    }

    // ---- activity lifecycle ----

    public static void register(Application application) {
        // One listener per call: calling register twice would count every lifecycle event twice.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                createdCount++;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            // Resume and pause are not counted, so a paused but still started activity keeps the
            // app in the foreground.
            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Start and stop are paired: when activity A opens B, B starts before A stops, so
                // the count goes 1, 2, 1 and isForeground stays true through the switch.
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroy mirrors create, keeping createdCount at the number of activities alive
                // since register.
                createdCount--;
            }
        });
    }

    /**
     * True while at least one activity sits between start and stop; after the last one stops, as
     * when the user leaves with Home, the count is 0 and this gives false.
     */
    public static boolean isForeground() {
        return startedCount > 0;
    }

    /**
     * The context is ignored; the answer comes from the same static count.
     */
    public static boolean isForeground(Context context) {
        return isForeground();
    }

    public static boolean isInBackground() {
        return !isForeground();
    }

    /** True when another activity of the app was already alive before the caller was created. */
    public static boolean isInMainApp(Context context) {
        // The caller counts itself once its onCreate has passed the super call, which fires the
        // created callback. Example: a single activity opened from a link gives 1 and false; the
        // same activity above a living main screen gives 2 and true.
        return createdCount > 1;
    }

    // ---- runtime modes ----

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean value) {
        active = value;
    }

    public static boolean isFromWeb() {
        return fromWeb;
    }

    public static void setFromWeb(boolean value) {
        fromWeb = value;
    }

    /** The camera was opened from outside the app, through a web link. */
    public static boolean isLaunchedFromOutside() {
        return isFromWeb();
    }

    public static boolean isProtocolHandled() {
        return protocolHandled;
    }

    public static void setEnterType(int type) {
        enterType = type;
    }

    public static void setEnterSource(String source) {
        enterSource = source;
    }

    public static void setArUsed(boolean value) {
        arUsed = value;
    }

    public static void setFilterUsed(boolean value) {
        filterUsed = value;
    }

    public static boolean isMontageMode() {
        return montageMode;
    }

    public static boolean isRunning() {
        return running;
    }

    public static boolean isIdPhotoMode() {
        return idPhotoMode;
    }

    public static void setIdPhotoMode(boolean value) {
        idPhotoMode = value;
    }

    public static void setCameraClicked(boolean value) {
        cameraClicked = value;
    }

    /**
     * 0 until onCameraModeChanged is first called in this process.
     */
    public static int getCurrentMode() {
        return currentMode;
    }

    public static void onCameraModeChanged(int mode) {
        currentMode = mode;
    }

    public static String getConfigPath() {
        return configPath;
    }

    public static void setConfigPath(String path) {
        configPath = path;
    }

    // ---- generic values ----

    public static boolean getBoolean(Context context, String key) {
        // Default false, and false too for a null context.
        return get(context, key, false);
    }

    /**
     * Unlike the two-argument form, a null context returns def: getBoolean(null, key, true) gives
     * true, while get would give false.
     */
    public static boolean getBoolean(Context context, String key, boolean def) {
        return context == null ? def : sp(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        set(context, key, value);
    }

    /**
     * Same read as the two-argument getBoolean: a missing key or null context gives false.
     */
    public static boolean isSwitchOn(Context context, String key) {
        return get(context, key, false);
    }

    /**
     * A missing key or a null context gives 0.
     */
    public static int readInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static void writeInt(Context context, String key, int value) {
        setInt(context, key, value);
    }

    /**
     * A missing key gives "" and skips parsing; stored JSON "null" makes Gson return null; both
     * cases end as a new empty HashMap. Malformed JSON is not caught here, so Gson's parse
     * exception reaches the caller. Changes to the returned map are not saved until writeMap is
     * called.
     */
    public static Map<String, String> readMap(Context context, String key) {
        String json = getString(context, key);
        Map<String, String> map = json.isEmpty() ? null
                : GSON.<Map<String, String>>fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        return map == null ? new HashMap<String, String>() : map;
    }

    /**
     * Example: writeMap with a null map stores "null", and readMap turns that back into an empty
     * map.
     */
    public static void writeMap(Context context, String key, Map<String, String> map) {
        setString(context, key, GSON.toJson(map));
    }

    // ---- language, versions, launches ----

    /** The language index chosen in the app, 0 when it follows the system. */
    public static int outputPath(Context context) {
        // A null context also gives 0, the same answer as following the system.
        return getInt(context, KEY_LANGUAGE, 0);
    }

    /**
     * Read live from the package manager, not from the stored values, and it needs a non-null
     * context. If the app's own package can't be found, 0 comes back.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Same live value as getAppVersionCode, kept apart from the stored install and last version
     * codes below.
     */
    public static int getCurrentVersionCode(Context context) {
        return getAppVersionCode(context);
    }

    /** The version code the app was first installed with. */
    public static int getVersionCode(Context context) {
        // Returns the stored install version, not the running one; use getCurrentVersionCode for
        // that.
        return getInstallVersionCode(context);
    }

    /**
     * 0 until setInstallVersionCode is called, so 0 means not recorded yet.
     */
    public static int getInstallVersionCode(Context context) {
        return getInt(context, KEY_INSTALL_VERSION_CODE, 0);
    }

    public static void setInstallVersionCode(Context context, int versionCode) {
        setInt(context, KEY_INSTALL_VERSION_CODE, versionCode);
    }

    /**
     * 0 until setLastVersionCode is first called.
     */
    public static int getLastVersionCode(Context context) {
        return getInt(context, KEY_LAST_VERSION_CODE, 0);
    }

    public static void setLastVersionCode(Context context, int versionCode) {
        setInt(context, KEY_LAST_VERSION_CODE, versionCode);
    }

    /**
     * There is no increment here: a caller reads the count, adds one and writes it back with
     * setLaunchCount.
     */
    public static int getLaunchCount(Context context) {
        return getInt(context, KEY_LAUNCH_COUNT, 0);
    }

    public static void setLaunchCount(Context context, int count) {
        setInt(context, KEY_LAUNCH_COUNT, count);
    }

    /**
     * Stored under its own key, apart from the plain launch count.
     */
    public static void setUpgradeLaunchCount(Context context, int count) {
        setInt(context, KEY_UPGRADE_LAUNCH_COUNT, count);
    }

    /**
     * 0 when never set.
     */
    public static long getFirstStartTime(Context context) {
        return getLong(context, KEY_FIRST_START_TIME);
    }

    public static void setFirstStartTime(Context context, long time) {
        setLong(context, KEY_FIRST_START_TIME, time);
    }

    /** The time the first launch of a fresh install was recorded, 0 if never. */
    public static long getInstallTime(Context context) {
        // Reads the value that setNewUserTime writes.
        return getLong(context, KEY_NEW_USER_TIME);
    }

    public static void setNewUserTime(Context context, long time) {
        setLong(context, KEY_NEW_USER_TIME, time);
    }

    /**
     * 0 when never set, so the time elapsed since it is the whole current time.
     */
    public static long getLastCheckTime(Context context) {
        return getLong(context, KEY_LAST_CHECK_TIME);
    }

    public static void setLastCheckTime(Context context, long time) {
        setLong(context, KEY_LAST_CHECK_TIME, time);
    }

    /**
     * Default false, so a user is new only after setNewUser(true).
     */
    public static boolean isNewUser(Context context) {
        return get(context, KEY_NEW_USER, false);
    }

    public static void setNewUser(Context context, boolean value) {
        set(context, KEY_NEW_USER, value);
    }

    public static void setOldUser(Context context, boolean value) {
        set(context, KEY_OLD_USER, value);
    }

    /**
     * Three separate keys, each false by default; setting one of first launch, first launch done
     * or first run leaves the other two as they were.
     */
    public static boolean isFirstLaunch(Context context) {
        return get(context, KEY_FIRST_LAUNCH, false);
    }

    public static void setFirstLaunch(Context context, boolean value) {
        set(context, KEY_FIRST_LAUNCH, value);
    }

    public static boolean isFirstLaunchDone(Context context) {
        return get(context, KEY_FIRST_LAUNCH_DONE, false);
    }

    public static void setFirstLaunchDone(Context context, boolean value) {
        set(context, KEY_FIRST_LAUNCH_DONE, value);
    }

    public static boolean isFirstRun(Context context) {
        return get(context, KEY_FIRST_RUN, false);
    }

    public static void setFirstRun(Context context, boolean value) {
        set(context, KEY_FIRST_RUN, value);
    }

    /**
     * False until setJustUpgraded(true), and it stays true until set back.
     */
    public static boolean isJustUpgraded(Context context) {
        return get(context, KEY_JUST_UPGRADED, false);
    }

    public static void setJustUpgraded(Context context, boolean value) {
        set(context, KEY_JUST_UPGRADED, value);
    }

    public static void setNeedMigrate(Context context, boolean value) {
        set(context, KEY_NEED_MIGRATE, value);
    }

    public static void setGuideShown(Context context, boolean value) {
        set(context, KEY_GUIDE_SHOWN, value);
    }

    public static void setHintShown(Context context, boolean value) {
        set(context, KEY_HINT_SHOWN, value);
    }

    /**
     * False until recorded, so a caller can use it to report the loyal milestone once.
     */
    public static boolean isLoyalAchievedTracked(Context context) {
        return get(context, KEY_LOYAL_ACHIEVED, false);
    }

    public static void setLoyalAchievedTracked(Context context, boolean value) {
        set(context, KEY_LOYAL_ACHIEVED, value);
    }

    public static void setLoyalOneDayTracked(Context context, boolean value) {
        set(context, KEY_LOYAL_ONE_DAY, value);
    }

    public static void setCachedJson(Context context, String json) {
        setString(context, KEY_CACHED_JSON, json);
    }

    // ---- records kept as JSON ----

    public static String getActiveRecord(Context context) {
        // Returns the raw JSON the setter stored, or "" when none; the caller parses it.
        return getString(context, KEY_ACTIVE_RECORD);
    }

    /**
     * Any object goes through Gson's reflection; a null record is saved as the text "null", which
     * the getter returns instead of "".
     */
    public static void setActiveRecord(Context context, Object record) {
        setString(context, KEY_ACTIVE_RECORD, GSON.toJson(record));
    }

    public static String getFirstDayRecord(Context context) {
        return getString(context, KEY_FIRST_DAY_RECORD);
    }

    /**
     * Same JSON storage as the active record, under its own key.
     */
    public static void saveFirstDayRecord(Context context, Object record) {
        setString(context, KEY_FIRST_DAY_RECORD, GSON.toJson(record));
    }

    public static String getPhotoSaveRecord(Context context) {
        return getString(context, KEY_PHOTO_SAVE_RECORD);
    }

    /**
     * Same JSON storage again, under the photo save key.
     */
    public static void savePhotoSaveRecord(Context context, Object record) {
        setString(context, KEY_PHOTO_SAVE_RECORD, GSON.toJson(record));
    }

    // ---- edit state ----

    /** Resets the edit state when the app starts. */
    public static void init(Context context, int state) {
        // No fixed reset value: the caller's state is written as given, the same as setState.
        setState(context, state);
    }

    /** 0: nothing open, 1: a video is being confirmed, 2: a picture is being edited. */
    public static void setState(Context context, int state) {
        // The value is stored without checking that it is one of the listed states.
        setInt(context, KEY_EDIT_STATE, state);
    }

    /**
     * Writes the same edit-state key as setState and init.
     */
    public static void markOperation(Context context, int state) {
        setState(context, state);
    }

    /**
     * 0, nothing open, when never set or for a null context.
     */
    public static int getEditState(Context context) {
        return getInt(context, KEY_EDIT_STATE, 0);
    }

    /**
     * Written under its own key, apart from the edit state read by getEditState.
     */
    public static void setStatus(Context context, int status) {
        setInt(context, KEY_CONFIRM_STATUS, status);
    }

    /** True while a camera confirm page is open. */
    public static boolean isEditing(Context context) {
        // Any nonzero status counts: 2 gives true, a missing key or null context gives 0 and
        // false.
        return getInt(context, KEY_CONFIRM_STATUS, 0) != 0;
    }

    public static void setEditCount(Context context, int count) {
        setInt(context, KEY_EDIT_COUNT, count);
    }

    /**
     * 0 until setCounter is called.
     */
    public static int getCounter(Context context) {
        return getInt(context, KEY_COUNTER, 0);
    }

    public static void setCounter(Context context, int count) {
        setInt(context, KEY_COUNTER, count);
    }

    // ---- pushes and notices ----

    /** The first day of the ten-day push schedule. */
    public static long audioEnabled(Context context) {
        // 0 until saveFirstDayTime writes it.
        return getLong(context, KEY_FIRST_DAY_TIME);
    }

    public static void saveFirstDayTime(Context context, long time) {
        setLong(context, KEY_FIRST_DAY_TIME, time);
    }

    /** The last date push shown: 0 none, 1 the first, 2 the second. */
    public static int videoEnabled(Context context) {
        // savePushState and setDatePushType both write this key, so whichever ran last decides the
        // value.
        return getInt(context, KEY_DATE_PUSH_TYPE, 0);
    }

    public static void savePushState(Context context, int state) {
        setInt(context, KEY_DATE_PUSH_TYPE, state);
    }

    public static void setDatePushType(Context context, int type) {
        setInt(context, KEY_DATE_PUSH_TYPE, type);
    }

    /**
     * 0 until an index is saved.
     */
    public static int getTenDaysPushIndex(Context context) {
        return getInt(context, KEY_TEN_DAYS_PUSH_INDEX, 0);
    }

    public static void setTenDaysPushIndex(Context context, int index) {
        setInt(context, KEY_TEN_DAYS_PUSH_INDEX, index);
    }

    /**
     * "" when no token was saved.
     */
    public static String getOldVersionPushToken(Context context) {
        return getString(context, KEY_OLD_PUSH_TOKEN);
    }

    public static void setOldVersionPushToken(Context context, String token) {
        setString(context, KEY_OLD_PUSH_TOKEN, token);
    }

    /**
     * "" when no token was saved, under a key apart from the old-version token.
     */
    public static String getSavedPushToken(Context context) {
        return getString(context, KEY_PUSH_TOKEN);
    }

    public static void setSavedPushToken(Context context, String token) {
        setString(context, KEY_PUSH_TOKEN, token);
    }

    /**
     * 0 until setPushCount is called.
     */
    public static int getPushCount(Context context) {
        return getInt(context, KEY_PUSH_COUNT, 0);
    }

    public static void setPushCount(Context context, int count) {
        setInt(context, KEY_PUSH_COUNT, count);
    }

    /**
     * False until setPushFlag(true).
     */
    public static boolean isPushFlagSet(Context context) {
        return get(context, KEY_PUSH_FLAG, false);
    }

    public static void setPushFlag(Context context, boolean value) {
        set(context, KEY_PUSH_FLAG, value);
    }

    /**
     * "" when no notice is stored.
     */
    public static String getPendingNotice(Context context) {
        return getString(context, KEY_PENDING_NOTICE);
    }

    /**
     * True by default for a missing key, but false for a null context, because get ignores def
     * then.
     */
    public static boolean isNoticeEnabled(Context context) {
        return get(context, KEY_NOTICE_ENABLED, true);
    }

    public static void setNoticeShown(Context context, boolean value) {
        set(context, KEY_NOTICE_SHOWN, value);
    }

    /**
     * Reads the notification key, not the notice key above, and defaults to false.
     */
    public static boolean isEnabled(Context context) {
        return get(context, KEY_NOTIFICATION_ENABLED, false);
    }

    public static void setEnabled(Context context, boolean value) {
        set(context, KEY_NOTIFICATION_ENABLED, value);
    }

    // ---- startup flags ----

    public static void setPendingFlag(boolean lowStorage) {
        set(BaseApplication.getApplication(), KEY_LOW_STORAGE, lowStorage);
    }

    /**
     * All the pending flags below default to false.
     */
    public static boolean isLaunchReportPending(Context context) {
        return get(context, KEY_LAUNCH_REPORT_PENDING, false);
    }

    public static boolean isArPending(Context context) {
        return get(context, KEY_AR_PENDING, false);
    }

    public static boolean isFilterPending(Context context) {
        return get(context, KEY_FILTER_PENDING, false);
    }

    public static boolean isStickerPending(Context context) {
        return get(context, KEY_STICKER_PENDING, false);
    }

    /**
     * Skipped defaults to false while enabled defaults to true, so a fresh install can show the
     * prompt.
     */
    public static boolean isPromptSkipped(Context context) {
        return get(context, KEY_PROMPT_SKIPPED, false);
    }

    public static boolean isPromptEnabled(Context context) {
        return get(context, KEY_PROMPT_ENABLED, true);
    }

    /**
     * True on a fresh install; setFilterTabNew writes a different key.
     */
    public static boolean isArFeatureNew(Context context) {
        return get(context, KEY_AR_FEATURE_NEW, true);
    }

    public static void setFilterTabNew(Context context, boolean value) {
        set(context, KEY_FILTER_TAB_NEW, value);
    }

    /**
     * False until setArTipShown(true).
     */
    public static boolean isArTipShown(Context context) {
        return get(context, KEY_AR_TIP_SHOWN, false);
    }

    public static void setArTipShown(Context context, boolean value) {
        set(context, KEY_AR_TIP_SHOWN, value);
    }

    /**
     * Read and written through the same key by the pair of methods here.
     */
    public static boolean isTipPending(Context context) {
        return get(context, KEY_TIP_PENDING, false);
    }

    public static void setTipPending(Context context, boolean value) {
        set(context, KEY_TIP_PENDING, value);
    }

    /**
     * True until something stores false.
     */
    public static boolean isTipAllowed(Context context) {
        return get(context, KEY_TIP_ALLOWED, true);
    }

    /**
     * Uses the application context, so callers pass none; setUpdateFlag writes this same key.
     */
    public static boolean needsUpdateNotice() {
        return get(BaseApplication.getApplication(), KEY_UPDATE_FLAG, false);
    }

    public static void setUpdateFlag(Context context, boolean value) {
        set(context, KEY_UPDATE_FLAG, value);
    }

    /**
     * A key of its own, apart from the update flag.
     */
    public static void setUpdateChecked(Context context, boolean value) {
        set(context, KEY_UPDATE_CHECKED, value);
    }

    /**
     * Reads the key setKeyUpdateEnabled writes, not the one setUpdateFlag writes.
     */
    public static boolean isUpdateEnabled(Context context) {
        return get(context, KEY_KEY_UPDATE, false);
    }

    public static void setKeyUpdateEnabled(Context context, boolean value) {
        set(context, KEY_KEY_UPDATE, value);
    }

    /** The rating switch of the push server's configuration, as last received. */
    public static boolean isRateEnabled(Context context) {
        // False until setRateEnabled stores a value.
        return get(context, KEY_RATE_ENABLED, false);
    }

    public static void setRateEnabled(Context context, boolean value) {
        set(context, KEY_RATE_ENABLED, value);
    }

    public static void setReportEnabled(Context context, boolean value) {
        set(context, KEY_REPORT_ENABLED, value);
    }

    /**
     * True on a fresh install.
     */
    public static boolean isHomepageReady(Context context) {
        return get(context, KEY_HOMEPAGE_READY, true);
    }

    /**
     * False until the key holds true.
     */
    public static boolean shouldShowStartupDialog(Context context) {
        return get(context, KEY_STARTUP_DIALOG, false);
    }

    public static boolean shouldSkipWebPage(Context context) {
        return get(context, KEY_SKIP_WEB_PAGE, false);
    }

    /**
     * Inverted flag: true until setBetaTipsShown(true); a null context makes get return false, so
     * this returns true.
     */
    public static boolean shouldShowPrivacyDialog(Context context) {
        return !get(context, KEY_BETA_TIPS_SHOWN, false);
    }

    public static void setBetaTipsShown(Context context, boolean value) {
        set(context, KEY_BETA_TIPS_SHOWN, value);
    }

    // ---- home page ----

    public static void setHomePaused(Context context, boolean value) {
        set(context, KEY_HOME_PAUSED, value);
    }

    /**
     * Each permission flag has its own key.
     */
    public static void setRequestPermissionPending(Context context, boolean value) {
        set(context, KEY_REQUEST_PERMISSION_PENDING, value);
    }

    public static void setShowPermissionPending(Context context, boolean value) {
        set(context, KEY_SHOW_PERMISSION_PENDING, value);
    }

    /**
     * Needs both the in-memory click, set in this process, and the stored switch; a new process
     * gives false until setCameraClicked(true).
     */
    public static boolean isCameraTrackEnabled(Context context) {
        return cameraClicked && get(context, KEY_CAMERA_TRACK, false);
    }

    /**
     * False until the key holds true.
     */
    public static boolean isDebugDialogEnabled(Context context) {
        return get(context, KEY_DEBUG_DIALOG, false);
    }

    /**
     * True by default; after setShowBlurRedDot(false) it stays hidden across launches.
     */
    public static boolean shouldShowBlurRedDot(Context context) {
        return get(context, KEY_BLUR_RED_DOT, true);
    }

    public static void setShowBlurRedDot(Context context, boolean value) {
        set(context, KEY_BLUR_RED_DOT, value);
    }

    // ---- settings ----

    public static boolean isCameraStartupAvailable(Context context) {
        // Available defaults to true and enabled to false, under different keys.
        return get(context, KEY_CAMERA_STARTUP_AVAILABLE, true);
    }

    public static boolean isCameraStartupEnabled(Context context) {
        return get(context, KEY_CAMERA_STARTUP, false);
    }

    public static void setCameraStartup(Context context, boolean value) {
        set(context, KEY_CAMERA_STARTUP, value);
    }

    /**
     * False until setChooseCountryOpened(true).
     */
    public static boolean isChooseCountryOpened(Context context) {
        return get(context, KEY_CHOOSE_COUNTRY, false);
    }

    public static void setChooseCountryOpened(Context context, boolean value) {
        set(context, KEY_CHOOSE_COUNTRY, value);
    }

    /**
     * False until setFormalHomeDuration(true).
     */
    public static boolean isFormalHomeDuration(Context context) {
        return get(context, KEY_FORMAL_HOME_DURATION, false);
    }

    public static void setFormalHomeDuration(Context context, boolean value) {
        set(context, KEY_FORMAL_HOME_DURATION, value);
    }

    /**
     * Stores the value given, true or false.
     */
    public static void setArDownloadTest(Context context, boolean value) {
        set(context, KEY_AR_DOWNLOAD_TEST, value);
    }

    /**
     * False until setPrintFaceInfos(true).
     */
    public static boolean isPrintFaceInfos(Context context) {
        return get(context, KEY_PRINT_FACE_INFOS, false);
    }

    public static void setPrintFaceInfos(Context context, boolean value) {
        set(context, KEY_PRINT_FACE_INFOS, value);
    }

    /**
     * True on a fresh install.
     */
    public static boolean isPromotionsOpened(Context context) {
        return get(context, KEY_PROMOTIONS, true);
    }

    /**
     * Both default to false.
     */
    public static boolean isShutterTipHidden(Context context) {
        return get(context, KEY_SHUTTER_TIP_HIDDEN, false);
    }

    public static boolean isDetailedStatistics(Context context) {
        return get(context, KEY_DETAILED_STATISTICS, false);
    }

    /**
     * Inverted: true until setFeedbackReceived(true).
     */
    public static boolean canShowFeedback(Context context) {
        return !get(context, KEY_FEEDBACK_RECEIVED, false);
    }

    public static void setFeedbackReceived(Context context, boolean value) {
        set(context, KEY_FEEDBACK_RECEIVED, value);
    }

    /**
     * "" when no id was stored.
     */
    public static String getAdId(Context context) {
        return getString(context, KEY_AD_ID);
    }

    public static void setAdId(Context context, String id) {
        setString(context, KEY_AD_ID, id);
    }

    public static String getAccessToken(Context context) {
        return getString(context, KEY_ACCESS_TOKEN);
    }

    // ---- device ----

    public static void setDeviceLevel(Context context, int level) {
        setInt(context, KEY_DEVICE_LEVEL, level);
    }

    /**
     * False unless the key holds true.
     */
    public static boolean isLowestLevelForced(Context context) {
        return get(context, KEY_LOWEST_LEVEL_FORCED, false);
    }

    /**
     * Writes the value given, so false is stored as well as true.
     */
    public static void endMediumDeviceCheck(Context context, boolean value) {
        set(context, KEY_MEDIUM_DEVICE_CHECK, value);
    }

    /**
     * True by default for a missing key; a null context gives false.
     */
    public static boolean isFrontCamera(Context context) {
        return get(context, KEY_FRONT_CAMERA, true);
    }

    // ---- effects and purchases ----

    public static String getSkinName(Context context) {
        // "" when no skin name is stored.
        return getString(context, KEY_SKIN_NAME);
    }

    /**
     * Both effect switches default to false.
     */
    public static boolean isHairColorEnabled(Context context) {
        return get(context, KEY_HAIR_COLOR, false);
    }

    public static boolean isSpecialFilterEnabled(Context context) {
        return get(context, KEY_SPECIAL_FILTER, false);
    }

    /**
     * Kept as one string; its format is up to the caller that saves it.
     */
    public static String getRewardFilterIds(Context context) {
        return getString(context, KEY_REWARD_FILTER_IDS);
    }

    public static void saveRewardFilterIds(Context context, String ids) {
        setString(context, KEY_REWARD_FILTER_IDS, ids);
    }

    /** Whether the "no paid filter group" state has been recorded yet. */
    public static boolean hasFilterPaidState(Context context) {
        // contains tells a recorded false apart from a value never recorded, which get alone
        // can't, since both read as false. A null context gives false.
        return context != null && sp(context).contains(KEY_FILTER_PAID_STATE);
    }

    /**
     * After any call, true or false, hasFilterPaidState returns true.
     */
    public static void setFilterPaidState(Context context, boolean noPaidGroup) {
        set(context, KEY_FILTER_PAID_STATE, noPaidGroup);
    }

    /**
     * Purchased and unlocked are separate keys, both false by default.
     */
    public static boolean hasPurchasedSalesBundle(Context context) {
        return get(context, KEY_SALES_BUNDLE_PURCHASED, false);
    }

    public static void setPurchasedSalesBundle(Context context, boolean value) {
        set(context, KEY_SALES_BUNDLE_PURCHASED, value);
    }

    public static boolean isSalesBundleUnlocked(Context context) {
        return get(context, KEY_SALES_BUNDLE_UNLOCKED, false);
    }

    public static void setSalesBundleUnlocked(Context context, boolean value) {
        set(context, KEY_SALES_BUNDLE_UNLOCKED, value);
    }

    /**
     * Both account switches default to false.
     */
    public static boolean isAccountEnabled(Context context) {
        return get(context, KEY_ACCOUNT_ENABLED, false);
    }

    public static boolean isAccountPurchaseEnabled(Context context) {
        return get(context, KEY_ACCOUNT_PURCHASE, false);
    }

    /**
     * Same answer as isAccountPurchaseEnabled.
     */
    public static boolean useAccountPurchase(Context context) {
        return isAccountPurchaseEnabled(context);
    }

    // ---- A/B tests ----

    public static void registerAbTest(String event, ABTestDataEnum... groups) {
        // Logs at once, the same as trackAbTest.
        trackAbTest(event, groups);
    }

    /** Logs the event once for each listed test group that this user is in. */
    public static void trackAbTest(String event, ABTestDataEnum... groups) {
        // Uses the application context, so it must run after the application exists.
        Context context = BaseApplication.getApplication();
        // No groups means nothing is logged.
        for (ABTestDataEnum group : groups) {
            // Each matching group logs its own event: two groups the user is in give two events,
            // each with its own ab_code.
            if (AbTestUtils.isAbTestEnabled(context, group.getCode())) {
                AnalyticsAgent.logKeyValueEvent(event, "ab_code", String.valueOf(group.getCode()));
            }
        }
    }
}
