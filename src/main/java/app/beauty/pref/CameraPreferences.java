/*
 * Stores and reads the camera screen's settings, effect toggles, counters, guide flags and sku
 * unlock states in one private SharedPreferences file. Every public accessor goes through the
 * private sp, get/set, getInt/setInt and getString/setString helpers, so a null context falls back
 * to the application and every write is queued with apply. Values that vary by an id are kept
 * under a prefix followed by that id, such as an int value by number, a filter alpha by filter id,
 * or an unlock or trial count by sku. Many public methods are aliases that read or write the same
 * key as another method, so either name reaches one stored value. The pending deep link is held in
 * static fields rather than in the file.
 */
package app.beauty.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;

import foundation.core.prefs.AppPreferences;

import java.util.Map;

/**
 * Camera, capture, effect-setting and unlock values kept in one preferences file. Methods without
 * a context use the application's.
 */
public class CameraPreferences {
    /**
     * All keys below share this one file, so a value lives under its exact string; changing a
     * constant's string leaves values saved under the old string unread.
     */
    private static final String PREF_NAME = "CameraPreferences";

    /** Prefixes of the keyed values: int values by number, filter alpha by filter id, unlocks by sku. */
    private static final String PREFIX_INT = "int_value_";
    /**
     * getFaceState(3) reads "face_state_3", and a face state that was never saved reads as false.
     */
    private static final String PREFIX_FACE_STATE = "face_state_";
    private static final String PREFIX_FILTER_ALPHA = "filter_alpha_";
    /**
     * setFlashMode writes one key per mode, so mode 1 gives "flash_mode_1"; getFlashMode reads the
     * unsuffixed KEY_FLASH_MODE instead.
     */
    private static final String PREFIX_FLASH_MODE = "flash_mode_";
    /**
     * hasSomePurchase scans stored keys for this prefix only; "trial_unlocked_" and
     * "free_unlocked_" keys begin with other words, so they never match it.
     */
    private static final String PREFIX_UNLOCKED = "unlocked_";
    /**
     * Counts kept per sku, starting from 0 when no trial has been counted.
     */
    private static final String PREFIX_TRIAL_COUNT = "trial_count_";
    private static final String PREFIX_TRIAL_UNLOCKED = "trial_unlocked_";
    private static final String PREFIX_FREE_UNLOCKED = "free_unlocked_";

    /**
     * Read by getFlashMode, which answers "off" when nothing is stored here.
     */
    private static final String KEY_FLASH_MODE = "flash_mode";
    /**
     * setLastCameraId writes this key and getCameraFacing reads it, so the two methods share one
     * value.
     */
    private static final String KEY_CAMERA_FACING = "camera_facing";
    /**
     * getRearBeautyLevel reads and setBeautyLevel writes this same key.
     */
    private static final String KEY_REAR_BEAUTY_LEVEL = "rear_beauty_level";
    private static final String KEY_SKIN_TEST_OPTION = "skin_test_option";
    private static final String KEY_ALTERNATE_SKIN_TEST_OPTION = "alternate_skin_test_option";
    private static final String KEY_SKIN_SETTING = "skin_setting";
    private static final String KEY_STYLE_CODE = "style_code";
    private static final String KEY_CURRENT_PRESET = "current_preset";
    private static final String KEY_BOTTOM_STYLE = "bottom_style";
    private static final String KEY_MOVIE_MODE = "movie_mode";
    private static final String KEY_TIMING_MODE = "timing_mode";
    private static final String KEY_FILTER_GROUP_NUMBER = "filter_group_number";
    private static final String KEY_APPLIED_FILTER_ID = "applied_filter_id";
    private static final String KEY_APPLIED_GROUP_NUMBER = "applied_group_number";
    private static final String KEY_BLUR_PROGRESS = "blur_progress";
    private static final String KEY_LIGHT_PROGRESS = "light_progress";
    /**
     * Read by getStoredUpdate and written by setStoredUpdate.
     */
    private static final String KEY_STORED_UPDATE = "stored_update";
    /**
     * setWebIcon writes this key and getOperationImageUrl reads it back.
     */
    private static final String KEY_WEB_ICON = "web_icon";
    /**
     * setWebLink writes this key; getOperationLink and getH5Url both read it.
     */
    private static final String KEY_WEB_LINK = "web_link";
    private static final String KEY_AR_SAVE_COUNT = "ar_save_count";
    /**
     * getArShotCount and getSpecialArSaveCount both read this counter.
     */
    private static final String KEY_SPECIAL_AR_SAVE_COUNT = "special_ar_save_count";
    private static final String KEY_SHOT_COUNT = "shot_count";
    private static final String KEY_SAVE_COUNT_DISABLED = "save_count_disabled";
    private static final String KEY_REFERRAL_SHOWN = "referral_shown";
    private static final String KEY_CLICKED_NEW_EFFECT = "clicked_new_effect";
    private static final String KEY_GRANTED_PERMISSION = "granted_permission";
    private static final String KEY_CHECK_PERMISSION = "check_permission";
    private static final String KEY_SHOW_PERMISSION_DIALOG = "show_permission_dialog";
    private static final String KEY_ACNE_SPOT = "acne_spot";
    private static final String KEY_SKIN_WHITENING = "skin_whitening";
    private static final String KEY_SMART_BEAUTY = "smart_beauty";
    private static final String KEY_SPECIAL_EFFECTS = "special_effects";
    private static final String KEY_DESALT_DARK_CIRCLE = "desalt_dark_circle";
    private static final String KEY_SMART_EMBELLISH_LIP = "smart_embellish_lip";
    private static final String KEY_REMOVE_BEVERAGE_ACNE = "remove_beverage_acne";
    private static final String KEY_ALPHA_ADJUST = "alpha_adjust";
    private static final String KEY_AR_DIY_GUIDE = "ar_diy_guide";
    private static final String KEY_AR_ENABLED = "ar_enabled";
    private static final String KEY_AR_RESTRICTED = "ar_restricted";
    private static final String KEY_AR_MATERIAL_APPLIED = "ar_material_applied";
    /**
     * Separate from KEY_AUTO_SAVE_BY_USER; setAutoSaveOpened changes only this key.
     */
    private static final String KEY_AUTO_SAVE = "auto_save";
    private static final String KEY_AUTO_SAVE_BY_USER = "auto_save_by_user";
    private static final String KEY_SAVE_ORIGINAL = "save_original";
    private static final String KEY_BG_ENHANCE = "bg_enhance";
    private static final String KEY_COLOR_PLUS = "color_plus";
    private static final String KEY_BODY_SHAPE = "body_shape";
    private static final String KEY_FACE_EFFECT = "face_effect";
    private static final String KEY_SEGMENT = "segment";
    private static final String KEY_FAST_CAPTURE = "fast_capture";
    private static final String KEY_FAST_CAPTURE_INITIALIZED = "fast_capture_initialized";
    private static final String KEY_TOUCH_TAKE_PICTURE = "touch_take_picture";
    private static final String KEY_TAKE_PICTURE_SOUND = "take_picture_sound";
    private static final String KEY_WATER_MARK = "water_mark";
    private static final String KEY_GENDER_MAKEUP = "gender_makeup";
    private static final String KEY_SPEECH_BUBBLE = "speech_bubble";
    private static final String KEY_GRID = "grid";
    private static final String KEY_LEGACY_OPTION = "legacy_option";
    private static final String KEY_FRONT_OPTION = "front_option";
    private static final String KEY_REAR_OPTION = "rear_option";
    /**
     * This key does not start with PREFIX_UNLOCKED, so hasSomePurchase checks it separately
     * through isLightspotEnabled.
     */
    private static final String KEY_LIGHTSPOT_UNLOCKED = "lightspot_unlocked";
    private static final String KEY_MOVING_AVERAGE_SHOWN = "moving_average_shown";
    private static final String KEY_MOVING_AVERAGE_DISABLED = "moving_average_disabled";
    private static final String KEY_SDK_READY = "sdk_ready";
    private static final String KEY_OTHER_SOURCE = "other_source";
    private static final String KEY_REMEMBER_FILTER = "remember_filter";
    private static final String KEY_BEAUTY_SAVED = "beauty_saved";
    private static final String KEY_DISPERSION_GUIDE = "dispersion_guide";
    private static final String KEY_NEW_USER_GUIDE = "new_user_guide";
    private static final String KEY_SHOW_TIPS = "show_tips";
    private static final String KEY_SKIP_FLAG = "skip_flag";
    private static final String KEY_STARTUP_FINISHED = "startup_finished";
    private static final String KEY_FILTER_UPDATE = "filter_update";
    private static final String KEY_VIDEO_GIF_TIP = "video_gif_tip";
    private static final String KEY_SELFIE_GIF_TIP = "selfie_gif_tip";
    private static final String KEY_GESTURE_DISABLED = "gesture_disabled";
    private static final String KEY_SHOW_FILTER_NEW = "show_filter_new";
    private static final String KEY_OPEN_TIMES = "open_times";
    private static final String KEY_SHOW_BEAUTY_TIP = "show_beauty_tip";
    private static final String KEY_SHOW_FILTER_TIP = "show_filter_tip";
    private static final String KEY_LAUNCH_STATE = "launch_state";
    private static final String KEY_CURRENT_TAB = "current_tab";
    private static final String KEY_TAB_STATE = "tab_state";
    private static final String KEY_FILTER_GUIDE_COUNT = "filter_guide_count";
    private static final String KEY_FILTER_TAB_TYPE = "filter_tab_type";
    private static final String KEY_AR_GUIDE = "ar_guide";
    private static final String KEY_PICTURE_RATIO = "picture_ratio";
    private static final String KEY_AR_LOCATION = "ar_location";
    private static final String KEY_SHOW_PERMISSION_TIP = "show_permission_tip";
    /**
     * Read by isUnlocked(Context); the sku overload isUnlocked(String) uses the "unlocked_" keys
     * instead, not this one.
     */
    private static final String KEY_SWIPE_UNLOCKED = "swipe_unlocked";

    /** A deep link waiting for the camera to handle it; nothing is pending while these are null. */
    private static volatile String pendingScheme;
    /**
     * Volatile, so a value written on one thread is seen by readers on any other thread without
     * locking; in this class the two fields are only read, by getPendingScheme and getPendingUri.
     */
    private static volatile Uri pendingUri;

    /** The value an int key holds before anything is saved: the middle of its 0-100 range. */
    private static final int DEFAULT_INT_VALUE = 50;

    /**
     * A null context is replaced by the application context, so callers without one still reach
     * the same file; MODE_PRIVATE keeps the file to this app, and the platform hands back the same
     * cached instance for a given name.
     */
    private static SharedPreferences sp(Context context) {
        return (context == null ? BaseApplication.getApplication() : context)
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        // Shorthand for the application's copy of the file, used by reset.
        return sp(BaseApplication.getApplication());
    }

    private static boolean get(Context context, String key, boolean def) {
        // The default is returned only when the key is absent; a key already holding a non-boolean
        // value makes getBoolean throw ClassCastException.
        return sp(context).getBoolean(key, def);
    }

    private static void set(Context context, String key, boolean value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    private static int getInt(Context context, String key, int def) {
        // Same rule as get: the default covers a missing key, while a key stored with another type
        // throws ClassCastException.
        return sp(context).getInt(key, def);
    }

    private static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    private static String getString(Context context, String key) {
        // A missing key reads as the empty string rather than null, so callers can call string
        // methods on the result without a null check.
        return sp(context).getString(key, "");
    }

    private static void setString(Context context, String key, String value) {
        // Under SharedPreferences rules, putting a null string removes the key, so the next
        // getString returns the empty default again.
        sp(context).edit().putString(key, value).apply();
    }

    // ---- values by number (4: makeup/beauty level, 12: filter intensity) ----

    public static void putInt(int key, int value) {
        // The key is the prefix plus the number: putInt(12, 80) stores 80 under "int_value_12".
        setInt(null, PREFIX_INT + key, value);
    }

    public static int getBeautyValue(int key) {
        // A number with nothing saved reads as 50; getIntValue and getValue below return exactly
        // this result for the same number.
        return getInt(null, PREFIX_INT + key, DEFAULT_INT_VALUE);
    }

    public static int getIntValue(int key) {
        return getBeautyValue(key);
    }

    public static int getValue(int key) {
        return getBeautyValue(key);
    }

    public static boolean getFaceState(int key) {
        // Uses the application context; getFaceState(0) and getFaceStateDefault read the same key,
        // "face_state_0".
        return get(null, PREFIX_FACE_STATE + key, false);
    }

    public static boolean getFaceStateDefault(Context context) {
        // The same "face_state_0" key as getFaceState(0), but read through the context the caller
        // passes.
        return get(context, PREFIX_FACE_STATE + 0, false);
    }

    public static void setCount(int key, int value) {
        // Writes into the same "int_value_" space as putInt, so setCount(4, 3) replaces the value
        // getBeautyValue(4) returns.
        putInt(key, value);
    }

    public static String getFlashMode(Context context) {
        // Reads the unsuffixed key and answers "off" when it is absent.
        return sp(context).getString(KEY_FLASH_MODE, "off");
    }

    public static void setFlashMode(int mode, String flashMode) {
        // The mode number becomes part of the key, so each mode keeps its own stored string.
        setString(null, PREFIX_FLASH_MODE + mode, flashMode);
    }

    // ---- camera ----

    /** 1 when the front camera was used last. */
    public static int getCameraFacing(Context context) {
        // Returns 1 until setLastCameraId stores something; afterwards it returns whatever id was
        // written last.
        return getInt(context, KEY_CAMERA_FACING, 1);
    }

    public static int getCameraFacing(Context context, boolean rearMode) {
        return getCameraFacing(context);
    }

    public static void setLastCameraId(int cameraId) {
        // Stores under camera_facing, so the next getCameraFacing call returns this id.
        setInt(null, KEY_CAMERA_FACING, cameraId);
    }

    public static int getRearBeautyLevel(Context context) {
        // Returns 50 until setBeautyLevel stores a level under this same key.
        return getInt(context, KEY_REAR_BEAUTY_LEVEL, DEFAULT_INT_VALUE);
    }

    public static void setBeautyLevel(Context context, int level) {
        setInt(context, KEY_REAR_BEAUTY_LEVEL, level);
    }

    public static int getSkinTestOption(Context context) {
        return getInt(context, KEY_SKIN_TEST_OPTION, 0);
    }

    public static int getAlternateSkinTestOption(Context context) {
        return getInt(context, KEY_ALTERNATE_SKIN_TEST_OPTION, 0);
    }

    public static int getSkinSetting(Context context) {
        return getInt(context, KEY_SKIN_SETTING, 0);
    }

    public static int getStyleCode(Context context) {
        return getInt(context, KEY_STYLE_CODE, 0);
    }

    public static String getCurrentPreset(Context context) {
        // The empty string when no preset has been stored.
        return getString(context, KEY_CURRENT_PRESET);
    }

    public static int getBottomStyle(Context context) {
        return getInt(context, KEY_BOTTOM_STYLE, 0);
    }

    public static int getMovieMode(Context context) {
        return getInt(context, KEY_MOVIE_MODE, 0);
    }

    public static int getTimingMode(Context context) {
        return getInt(context, KEY_TIMING_MODE, 0);
    }

    public static void setTimingMode(Context context, int mode) {
        // Stores under the key getTimingMode reads, so the new mode is returned on the next call.
        setInt(context, KEY_TIMING_MODE, mode);
    }

    public static boolean isFastCapture(Context context) {
        return get(context, KEY_FAST_CAPTURE, false);
    }

    public static void setFastCapture(Context context, boolean value) {
        set(context, KEY_FAST_CAPTURE, value);
    }

    public static void setFastCaptureInitialized(Context context, boolean value) {
        set(context, KEY_FAST_CAPTURE_INITIALIZED, value);
    }

    public static boolean isTouchCaptureEnabled(Context context) {
        // Alias of isTouchTakePicture; both read touch_take_picture.
        return isTouchTakePicture(context);
    }

    public static boolean isTouchTakePicture(Context context) {
        return get(context, KEY_TOUCH_TAKE_PICTURE, false);
    }

    public static void setTouchTakePicture(Context context, boolean value) {
        set(context, KEY_TOUCH_TAKE_PICTURE, value);
    }

    public static boolean isTakePictureSound(Context context) {
        // Defaults to true, so the shutter sound counts as on until it is switched off;
        // isShutterSoundOpened and setShutterSoundOpened use this same key.
        return get(context, KEY_TAKE_PICTURE_SOUND, true);
    }

    public static void setTakePictureSound(Context context, boolean value) {
        set(context, KEY_TAKE_PICTURE_SOUND, value);
    }

    public static boolean isShutterSoundOpened(Context context) {
        return isTakePictureSound(context);
    }

    public static void setShutterSoundOpened(Context context, boolean value) {
        setTakePictureSound(context, value);
    }

    public static boolean isWaterMark(Context context) {
        // Off by default; isWaterMarkOpened and setWaterMarkOpened are aliases over this key.
        return get(context, KEY_WATER_MARK, false);
    }

    public static void setWaterMark(Context context, boolean value) {
        set(context, KEY_WATER_MARK, value);
    }

    public static boolean isWaterMarkOpened(Context context) {
        return isWaterMark(context);
    }

    public static void setWaterMarkOpened(Context context, boolean value) {
        setWaterMark(context, value);
    }

    public static boolean isSaveOriginal(Context context) {
        // Off by default; isAutoSaveOriginalOpened and setAutoSaveOriginalOpened read and write
        // this same key.
        return get(context, KEY_SAVE_ORIGINAL, false);
    }

    public static void setSaveOriginal(Context context, boolean value) {
        set(context, KEY_SAVE_ORIGINAL, value);
    }

    public static boolean isAutoSaveOriginalOpened(Context context) {
        return isSaveOriginal(context);
    }

    public static void setAutoSaveOriginalOpened(Context context, boolean value) {
        setSaveOriginal(context, value);
    }

    public static boolean isAutoSaveOpened(Context context) {
        // Off until setAutoSaveOpened stores true; whether the user changed it is kept apart by
        // setAutoSaveChangedByUser.
        return get(context, KEY_AUTO_SAVE, false);
    }

    public static void setAutoSaveOpened(Context context, boolean value) {
        set(context, KEY_AUTO_SAVE, value);
    }

    public static void setAutoSaveChangedByUser(Context context, boolean value) {
        set(context, KEY_AUTO_SAVE_BY_USER, value);
    }

    public static boolean isGestureDisabled(Context context) {
        return get(context, KEY_GESTURE_DISABLED, false);
    }

    /** 1 is 3:4, 2 is 1:1, any other value 16:9. */
    public static int getPictureRatio(Context context) {
        // Returns 1, the 3:4 ratio, when no ratio has been stored.
        return getInt(context, KEY_PICTURE_RATIO, 1);
    }

    public static void setPictureRatio(Context context, int ratio, int cameraMode) {
        setInt(context, KEY_PICTURE_RATIO, ratio);
    }

    public static boolean isGridEnabled() {
        // Takes no context, so it always reads through the application context.
        return get(null, KEY_GRID, false);
    }

    public static boolean isArEnabled(Context context) {
        // AR counts as enabled until false is stored.
        return get(context, KEY_AR_ENABLED, true);
    }

    public static void setArEnabled(Context context, boolean value) {
        set(context, KEY_AR_ENABLED, value);
    }

    public static boolean isArRestricted(Context context) {
        return get(context, KEY_AR_RESTRICTED, false);
    }

    public static boolean isLegacyOptionOn(Context context) {
        return get(context, KEY_LEGACY_OPTION, false);
    }

    public static void setFrontOption(Context context, boolean value) {
        set(context, KEY_FRONT_OPTION, value);
    }

    public static void setRearOption(Context context, boolean value) {
        set(context, KEY_REAR_OPTION, value);
    }

    public static boolean hasGrantedPermission(Context context) {
        return get(context, KEY_GRANTED_PERMISSION, false);
    }

    public static boolean needCheckPermission(Context context) {
        return get(context, KEY_CHECK_PERMISSION, false);
    }

    public static boolean needShowPermissionDialog(Context context) {
        // The permission dialog is wanted until setNeedShowPermissionDialog stores false.
        return get(context, KEY_SHOW_PERMISSION_DIALOG, true);
    }

    public static void setNeedShowPermissionDialog(Context context, boolean value) {
        set(context, KEY_SHOW_PERMISSION_DIALOG, value);
    }

    public static boolean shouldShowPermissionTip(Context context) {
        // The tip is shown by default until setShowPermissionTip stores false.
        return get(context, KEY_SHOW_PERMISSION_TIP, true);
    }

    public static void setShowPermissionTip(Context context, boolean value) {
        set(context, KEY_SHOW_PERMISSION_TIP, value);
    }

    /** The app's first launch, as the startup marks it. */
    public static boolean isFirstLaunch(Context context) {
        return ActivityTracker.isFirstLaunch(context);
    }

    // ---- filters ----

    /** The alpha saved for the filter, or the filter's own alpha when none was saved. */
    public static int getFilterAlpha(Filter filter) {
        // The filter must be non-null because its id and alpha are read directly; a filter with id
        // 7 and no saved value returns its own getAlpha().
        return getInt(null, PREFIX_FILTER_ALPHA + filter.getFilterId(), filter.getAlpha());
    }

    public static int getFilterProgress(Filter filter) {
        return getFilterAlpha(filter);
    }

    public static void saveFilterAlpha(Integer filterId, int alpha) {
        // The id is joined to the prefix as text, so id 7 writes "filter_alpha_7", the key
        // getFilterAlpha reads for that filter; a null Integer is written out as "null".
        setInt(null, PREFIX_FILTER_ALPHA + filterId, alpha);
    }

    public static boolean isAlphaAdjustEnabled(Context context) {
        // Alpha adjusting is on by default.
        return get(context, KEY_ALPHA_ADJUST, true);
    }

    public static boolean isRememberFilter(Context context) {
        return get(context, KEY_REMEMBER_FILTER, false);
    }

    public static int getFilterGroupNumber(Context context) {
        return getInt(context, KEY_FILTER_GROUP_NUMBER, 0);
    }

    public static void setFilterGroupNumber(Context context, int groupNumber) {
        setInt(context, KEY_FILTER_GROUP_NUMBER, groupNumber);
    }

    public static void setAppliedFilterId(Context context, int filterId) {
        // getSelectedFilter reads this id; storing a negative id makes it report that no filter is
        // selected.
        setInt(context, KEY_APPLIED_FILTER_ID, filterId);
    }

    public static void setAppliedGroupNumber(Context context, int groupNumber) {
        setInt(context, KEY_APPLIED_GROUP_NUMBER, groupNumber);
    }

    public static void setNeedShowFilterUpdate(Context context, boolean value) {
        set(context, KEY_FILTER_UPDATE, value);
    }

    /** The filter applied last, or null when none was applied or it is no longer stored. */
    public static Filter getSelectedFilter() {
        // -1 stands for nothing stored, and any negative id is treated the same way, giving null
        // without touching the database.
        int filterId = getInt(null, KEY_APPLIED_FILTER_ID, -1);
        if (filterId < 0) {
            return null;
        }
        // Looks the id up in the database through the application context, whatever context the
        // caller has.
        return ArDatabaseFactory.queryById(BaseApplication.getApplication(), Filter.class, filterId);
    }

    public static void setShowFilterNew(boolean value) {
        set(null, KEY_SHOW_FILTER_NEW, value);
    }

    public static void setShowFilterTip(Context context, boolean value) {
        set(context, KEY_SHOW_FILTER_TIP, value);
    }

    public static void setShowBeautyTip(Context context, boolean value) {
        set(context, KEY_SHOW_BEAUTY_TIP, value);
    }

    public static int getFilterGuideCount(Context context) {
        return getInt(context, KEY_FILTER_GUIDE_COUNT, 0);
    }

    public static void setFilterGuideCount(Context context, int count) {
        setInt(context, KEY_FILTER_GUIDE_COUNT, count);
    }

    /** 1 is the pro filter tab, where the filter panel opens unless another tab was stored. */
    public static int getFilterTabType() {
        // The default of 1 applies until another tab type is stored under filter_tab_type.
        return getInt(null, KEY_FILTER_TAB_TYPE, 1);
    }

    /** While unlocked, horizontal flings on the camera do not switch filters. */
    public static boolean isUnlocked(Context context) {
        // Reads swipe_unlocked with a default of false; this overload never looks at the per-sku
        // unlock keys.
        return get(context, KEY_SWIPE_UNLOCKED, false);
    }

    // ---- effect settings ----

    public static boolean isAcneSpotEnabled(Context context) {
        // Acne spot removal is on by default; isAcneEnabled, isAcneRemovalEnabled and
        // isFleckFlawEnabled below all return this same value.
        return get(context, KEY_ACNE_SPOT, true);
    }

    public static void setAcneSpotEnabled(Context context, boolean value) {
        set(context, KEY_ACNE_SPOT, value);
    }

    public static boolean isAcneEnabled(Context context) {
        // Like the two aliases after it, this returns isAcneSpotEnabled, so setAcneSpotEnabled
        // changes all four results at once.
        return isAcneSpotEnabled(context);
    }

    public static boolean isAcneRemovalEnabled(Context context) {
        return isAcneSpotEnabled(context);
    }

    public static boolean isFleckFlawEnabled(Context context) {
        return isAcneSpotEnabled(context);
    }

    public static boolean isSkinWhiteningEnabled(Context context) {
        // Whitening is on until false is stored.
        return get(context, KEY_SKIN_WHITENING, true);
    }

    public static void setSkinWhiteningEnabled(Context context, boolean value) {
        set(context, KEY_SKIN_WHITENING, value);
    }

    public static boolean isSmartBeautyEnabled(Context context) {
        // On by default, like most effect toggles in this section.
        return get(context, KEY_SMART_BEAUTY, true);
    }

    public static void setSmartBeautyEnabled(Context context, boolean value) {
        set(context, KEY_SMART_BEAUTY, value);
    }

    public static boolean isSpecialEffectsEnabled(Context context) {
        return get(context, KEY_SPECIAL_EFFECTS, true);
    }

    public static void setSpecialEffectsEnabled(Context context, boolean value) {
        set(context, KEY_SPECIAL_EFFECTS, value);
    }

    public static boolean isDesaltDarkCircleEnabled(Context context) {
        return get(context, KEY_DESALT_DARK_CIRCLE, true);
    }

    public static void setDesaltDarkCircleEnabled(Context context, boolean value) {
        set(context, KEY_DESALT_DARK_CIRCLE, value);
    }

    public static boolean isSmartEmbellishLipEnabled(Context context) {
        return get(context, KEY_SMART_EMBELLISH_LIP, true);
    }

    public static void setSmartEmbellishLipEnabled(Context context, boolean value) {
        set(context, KEY_SMART_EMBELLISH_LIP, value);
    }

    public static boolean isRemoveBeverageAcneOpened(Context context) {
        // Unlike the toggles above it, this one starts off.
        return get(context, KEY_REMOVE_BEVERAGE_ACNE, false);
    }

    public static void setRemoveBeverageAcneOpened(Context context, boolean value) {
        set(context, KEY_REMOVE_BEVERAGE_ACNE, value);
    }

    public static boolean isGenderMakeupOpened(Context context) {
        // Starts off until setGenderMakeupOpened stores true.
        return get(context, KEY_GENDER_MAKEUP, false);
    }

    public static void setGenderMakeupOpened(Context context, boolean value) {
        set(context, KEY_GENDER_MAKEUP, value);
    }

    public static boolean isSpeechBubbleOpened(Context context) {
        // Speech bubbles start on.
        return get(context, KEY_SPEECH_BUBBLE, true);
    }

    public static void setSpeechBubbleOpened(Context context, boolean value) {
        set(context, KEY_SPEECH_BUBBLE, value);
    }

    public static boolean isFaceEffectEnabled(Context context) {
        return get(context, KEY_FACE_EFFECT, true);
    }

    public static boolean isSegmentEnabled(Context context) {
        return get(context, KEY_SEGMENT, true);
    }

    public static boolean isBgEnhanceEnabled() {
        // No context parameter: always the application's file, and on until false is stored;
        // isBgEnhanceOpened returns the same value.
        return get(null, KEY_BG_ENHANCE, true);
    }

    public static boolean isBgEnhanceOpened() {
        return isBgEnhanceEnabled();
    }

    public static void setBgEnhanceOpened(boolean value) {
        set(null, KEY_BG_ENHANCE, value);
    }

    public static boolean isColorPlusOn() {
        // Starts off; only setColorPlusOn changes it.
        return get(null, KEY_COLOR_PLUS, false);
    }

    public static void setColorPlusOn(boolean value) {
        set(null, KEY_COLOR_PLUS, value);
    }

    public static boolean isBodyShapeEnabled() {
        // Starts off until setBodyShapeEnabled stores true.
        return get(null, KEY_BODY_SHAPE, false);
    }

    public static void setBodyShapeEnabled(boolean value) {
        set(null, KEY_BODY_SHAPE, value);
    }

    public static boolean getBoolean(Context context, String key) {
        // Reads any key the caller names, defaulting to false; because it shares the file, a
        // string equal to one of the constants above reads that setting, and a key holding a
        // non-boolean throws ClassCastException.
        return get(context, key, false);
    }

    public static boolean getBoolean(String key) {
        return get(null, key, false);
    }

    /**
     * Writes any caller-named key as a boolean, the counterpart of getBoolean.
     */
    public static void setClickedKey(Context context, String key, boolean value) {
        set(context, key, value);
    }

    public static boolean hasClickedNewEffect(Context context) {
        // false until setClickedFlag stores true.
        return get(context, KEY_CLICKED_NEW_EFFECT, false);
    }

    public static void setClickedFlag(Context context, boolean value) {
        set(context, KEY_CLICKED_NEW_EFFECT, value);
    }

    // ---- AR, movie and moving average ----

    public static boolean shouldShowArDiyGuide(Context context) {
        // Alias over ar_diy_guide, which starts true, so the guide is shown until it is turned
        // off.
        return isArDiyGuideNeeded(context);
    }

    public static void setShowArDiyGuide(Context context, boolean value) {
        setArDiyGuideNeeded(context, value);
    }

    public static boolean isArGuideEnabled(Context context) {
        return get(context, KEY_AR_GUIDE, true);
    }

    public static void setArMaterialSelected(boolean value) {
        // Same key as setArMaterialApplied, ar_material_applied.
        setArMaterialApplied(value);
    }

    public static void setArLocationEnabled(boolean value) {
        set(null, KEY_AR_LOCATION, value);
    }

    public static boolean isVideoGifTipShown(Context context) {
        return get(context, KEY_VIDEO_GIF_TIP, false);
    }

    public static void setVideoGifTipShown(Context context, boolean value) {
        set(context, KEY_VIDEO_GIF_TIP, value);
    }

    public static boolean isSelfieGifTipShown(Context context) {
        return get(context, KEY_SELFIE_GIF_TIP, false);
    }

    public static void setSelfieGifTipShown(Context context, boolean value) {
        set(context, KEY_SELFIE_GIF_TIP, value);
    }

    public static boolean isArDiyGuideNeeded(Context context) {
        // The DIY guide is needed until false is stored.
        return get(context, KEY_AR_DIY_GUIDE, true);
    }

    public static void setArDiyGuideNeeded(Context context, boolean value) {
        set(context, KEY_AR_DIY_GUIDE, value);
    }

    public static void setArMaterialApplied(boolean value) {
        set(null, KEY_AR_MATERIAL_APPLIED, value);
    }

    public static int getBlurProgress(Context context) {
        // Blur starts at 50 until a progress is saved.
        return getInt(context, KEY_BLUR_PROGRESS, DEFAULT_INT_VALUE);
    }

    public static void setBlurProgress(Context context, int progress) {
        setInt(context, KEY_BLUR_PROGRESS, progress);
    }

    public static int getLightProgress(Context context) {
        // Light progress also starts at 50.
        return getInt(context, KEY_LIGHT_PROGRESS, DEFAULT_INT_VALUE);
    }

    public static void setLightProgress(Context context, int progress) {
        setInt(context, KEY_LIGHT_PROGRESS, progress);
    }

    public static boolean isOtherSource() {
        // isOpenFromOtherEntry returns this same flag.
        return get(null, KEY_OTHER_SOURCE, false);
    }

    public static boolean isOpenFromOtherEntry() {
        return isOtherSource();
    }

    // ---- camera screen state ----

    /** 1 filter, 2 beauty face, 4 makeup. */
    public static int getCurrentTab() {
        // The default 0 matches none of the tab codes 1, 2 or 4.
        return getInt(null, KEY_CURRENT_TAB, 0);
    }

    public static void setCurrentTab(int tab) {
        // Stores the tab code that getCurrentTab returns next.
        setInt(null, KEY_CURRENT_TAB, tab);
    }

    public static void applyTabState(Context context, boolean value) {
        set(context, KEY_TAB_STATE, value);
    }

    public static int getOpenTimes() {
        // Starts at 0; setOpenTimes replaces the whole stored count, so callers work out the new
        // value themselves.
        return getInt(null, KEY_OPEN_TIMES, 0);
    }

    public static void setOpenTimes(int times) {
        setInt(null, KEY_OPEN_TIMES, times);
    }

    public static void setLaunchState(int state) {
        setInt(null, KEY_LAUNCH_STATE, state);
    }

    public static String getPendingScheme() {
        // Null while no deep link is pending; the volatile read sees the latest write from any
        // thread.
        return pendingScheme;
    }

    public static Uri getPendingUri() {
        return pendingUri;
    }

    public static void setBeautySaved(boolean value) {
        set(null, KEY_BEAUTY_SAVED, value);
    }

    public static boolean isSdkReady() {
        // false until the key is stored; reset removes it again.
        return get(null, KEY_SDK_READY, false);
    }

    public static boolean isMovingAverageDisabled() {
        return get(null, KEY_MOVING_AVERAGE_DISABLED, false);
    }

    public static void markMovingAverageShown() {
        set(null, KEY_MOVING_AVERAGE_SHOWN, true);
    }

    /** Forgets the moving-average state, so the feature starts over. */
    public static void reset() {
        // Both keys go in one edit and one apply, so afterwards isSdkReady reads false again;
        // KEY_MOVING_AVERAGE_DISABLED is left untouched.
        sp().edit().remove(KEY_MOVING_AVERAGE_SHOWN).remove(KEY_SDK_READY).apply();
    }

    public static boolean shouldShowDispersionGuide() {
        // The dispersion guide is wanted until false is stored.
        return get(null, KEY_DISPERSION_GUIDE, true);
    }

    public static void setShowDispersionGuide(boolean value) {
        set(null, KEY_DISPERSION_GUIDE, value);
    }

    // ---- counters ----

    public static int getArSaveCount() {
        // 0 until setArSaveCount stores a count.
        return getInt(null, KEY_AR_SAVE_COUNT, 0);
    }

    public static void setArSaveCount(int count) {
        setInt(null, KEY_AR_SAVE_COUNT, count);
    }

    public static int getSpecialArSaveCount() {
        return getInt(null, KEY_SPECIAL_AR_SAVE_COUNT, 0);
    }

    public static void setSpecialArSaveCount(int count) {
        setInt(null, KEY_SPECIAL_AR_SAVE_COUNT, count);
    }

    /** AR shots are the saves counted for group 6 materials. */
    public static int getArShotCount() {
        // The same special AR counter that getSpecialArSaveCount reads.
        return getSpecialArSaveCount();
    }

    public static int getShotCount() {
        // Returns the general AR save count; it does not read shot_count.
        return getArSaveCount();
    }

    /** The editor's save count, kept by AppPreferences. */
    public static int getSaveCount() {
        // Comes from AppPreferences, a separate store, so writes to this file never change it.
        return AppPreferences.getSaveCount();
    }

    public static boolean isSaveCountDisabled() {
        // false unless the key has been stored as true.
        return get(null, KEY_SAVE_COUNT_DISABLED, false);
    }

    public static boolean isReferralShown() {
        return get(null, KEY_REFERRAL_SHOWN, false);
    }

    public static void setReferralShown(boolean value) {
        set(null, KEY_REFERRAL_SHOWN, value);
    }

    // ---- startup ----

    public static void setShowNewUserGuide(Context context, boolean value) {
        set(context, KEY_NEW_USER_GUIDE, value);
    }

    public static boolean isTipEnabled(Context context) {
        // Tips stay off until setShowTips stores true.
        return get(context, KEY_SHOW_TIPS, false);
    }

    public static void setShowTips(Context context, boolean value) {
        set(context, KEY_SHOW_TIPS, value);
    }

    public static void setSkipFlag(Context context, boolean value) {
        set(context, KEY_SKIP_FLAG, value);
    }

    public static void setStartupFinished(boolean value) {
        set(null, KEY_STARTUP_FINISHED, value);
    }

    public static String getStoredUpdate(Context context) {
        // The empty string when no update has been stored.
        return getString(context, KEY_STORED_UPDATE);
    }

    public static void setStoredUpdate(Context context, String update) {
        setString(context, KEY_STORED_UPDATE, update);
    }

    public static void setWebIcon(Context context, String icon) {
        setString(context, KEY_WEB_ICON, icon);
    }

    public static void setWebLink(Context context, String link) {
        setString(context, KEY_WEB_LINK, link);
    }

    /** The camera's operation entry: the icon and link the selfie push config stores. */
    public static String getOperationImageUrl(Context context) {
        // Returns the value setWebIcon stored, or the empty string.
        return getString(context, KEY_WEB_ICON);
    }

    public static String getOperationLink(Context context) {
        // Returns the value setWebLink stored; getH5Url gives the same result.
        return getString(context, KEY_WEB_LINK);
    }

    public static String getH5Url(Context context) {
        return getOperationLink(context);
    }

    // ---- purchases: only the billing flow writes them ----

    public static void setUnlocked(String sku, boolean value) {
        set(null, PREFIX_UNLOCKED + sku, value);
    }

    public static boolean isUnlocked(String sku) {
        // The key is the prefix plus the sku, so sku "pro" reads "unlocked_pro"; a null sku reads
        // "unlocked_null".
        return get(null, PREFIX_UNLOCKED + sku, false);
    }

    /**
     * isPurchased, hasPurchased, hasUnlocked and hasPurchaseRecord all return isUnlocked(sku), so
     * they share one key per sku.
     */
    public static boolean isPurchased(String sku) {
        return isUnlocked(sku);
    }

    public static boolean hasPurchased(String sku) {
        return isUnlocked(sku);
    }

    public static boolean hasUnlocked(String sku) {
        return isUnlocked(sku);
    }

    public static boolean hasPurchaseRecord(String sku) {
        return isUnlocked(sku);
    }

    /** True when any sku has been unlocked by a purchase. */
    public static boolean hasSomePurchase(Context context) {
        // Walks every stored entry: "unlocked_pro" stored as true returns at once, while
        // "trial_unlocked_pro" is skipped because it does not start with the prefix.
        for (Map.Entry<String, ?> entry : sp(context).getAll().entrySet()) {
            // Boolean.TRUE.equals is false for a null or non-boolean value, so a stray entry under
            // the prefix is skipped instead of throwing.
            if (entry.getKey().startsWith(PREFIX_UNLOCKED) && Boolean.TRUE.equals(entry.getValue())) {
                return true;
            }
        }
        // When no sku unlock is true, the light-spot unlock still counts, because its key sits
        // outside the "unlocked_" prefix.
        return isLightspotEnabled(context);
    }

    public static boolean isTrialUnlocked(String sku) {
        // Kept per sku under "trial_unlocked_", apart from purchase unlocks.
        return get(null, PREFIX_TRIAL_UNLOCKED + sku, false);
    }

    public static boolean isFreeUnlocked(String sku) {
        // isUnlockedFree returns this same value.
        return get(null, PREFIX_FREE_UNLOCKED + sku, false);
    }

    public static boolean isUnlockedFree(String sku) {
        return isFreeUnlocked(sku);
    }

    public static int getTrialCount(String sku) {
        // 0 for a sku that was never counted.
        return getInt(null, PREFIX_TRIAL_COUNT + sku, 0);
    }

    public static void incrementTrialCount(String sku) {
        // Reads the current count and stores it plus one: a count of 2 becomes 3, and because
        // apply updates memory at once, the next call in the same thread reads 3.
        setInt(null, PREFIX_TRIAL_COUNT + sku, getTrialCount(sku) + 1);
    }

    /** The light-spot movie package, unlocked by its purchase. */
    public static void setLightspotUnlocked(Context context, boolean value) {
        set(context, KEY_LIGHTSPOT_UNLOCKED, value);
    }

    public static boolean isLightspotEnabled(Context context) {
        // false until the purchase sets it; isPremiumUser and hasSomePurchase both rely on this
        // value.
        return get(context, KEY_LIGHTSPOT_UNLOCKED, false);
    }

    public static boolean isPremiumUser(Context context) {
        return isLightspotEnabled(context);
    }
}
