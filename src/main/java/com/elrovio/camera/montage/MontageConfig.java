/*
 * Static helpers over one private SharedPreferences file and a folder tree under the app's
 * external files dir. Paths are built by plain string concatenation: root ends with a separator,
 * so default, material and single sit directly under montage, and a material's path is the
 * material dir plus its id. Per-material and per-gender values use a fixed key prefix followed by
 * the id or gender, so each gets its own entry. Every setter writes with apply, so the disk write
 * happens in the background while later reads in the process already see the new value.
 */
package com.elrovio.camera.montage;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;
import com.renvozo.library.application.BaseApplication;

import java.io.File;

/**
 * Settings and paths of the avatar (montage) feature: where its materials live, what the server
 * last reported, and which tips the user has already seen.
 */
public final class MontageConfig {

    private static final String PREFS_NAME = "montage_config";
    private static final String KEY_GROUP_UPDATE = "group_update";
    private static final String KEY_MATERIAL_UPDATE = "material_update";
    private static final String KEY_DRESS_UP_TIP = "dress_up_tip_shown";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";
    /**
     * Prefix keys with the id or gender appended, e.g. new_mark_ with gender 1 gives new_mark_1.
     */
    private static final String KEY_NEW_MARK = "new_mark_";
    private static final String KEY_USER_TAG = "user_tag_";
    private static final String KEY_SUIT_ADJUST = "suit_adjust_";
    private static final String KEY_SKIN = "skin_";
    private static final String KEY_VERSION = "version_";
    private static final String KEY_GENDER = "gender_";
    private static final String KEY_PROMPT = "prompt_entered_";

    /**
     * Returned unchanged by getGroupUrl and getMaterialUrl.
     */
    private static final String GROUP_URL = "/montage/group.json";
    private static final String MATERIAL_URL = "/montage/material.json";

    /** Category types that adjust the face (beauty) rather than dress it up. */
    private static final int BEAUTY_TYPE_MIN = 100;

    private MontageConfig() {
    }

    /**
     * Looked up again on each call through the application, so static callers need no context of
     * their own.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String root() {
        // If EXTERNAL_FILES_DIR were /x, this gives /x/montage/, and getMaterialPath(42) gives
        // /x/montage/material/42.
        return AppPaths.EXTERNAL_FILES_DIR + File.separator + "montage" + File.separator;
    }

    public static String getDefaultMaterialDir() {
        // Unlike the material and single dirs, this path has no trailing separator.
        return root() + "default";
    }

    public static String getMaterialDir() {
        return root() + "material" + File.separator;
    }

    public static String getSingleMaterialDir() {
        return root() + "single" + File.separator;
    }

    public static String getMaterialPath(long materialId) {
        return getMaterialDir() + materialId;
    }

    public static boolean isDownloaded(String path) {
        File file = path == null ? null : new File(path);
        // A plain file counts once it exists. A directory counts only if it lists at least one
        // entry, so an empty or unlistable one (list returns null) does not. A null path gives
        // false.
        return file != null && file.exists() && (!file.isDirectory() || (file.list() != null && file.list().length > 0));
    }

    public static String getGroupUrl() {
        return GROUP_URL;
    }

    public static String getMaterialUrl() {
        return MATERIAL_URL;
    }

    public static String getGroupUpdate() {
        // Empty string until the first save.
        return prefs().getString(KEY_GROUP_UPDATE, "");
    }

    public static void setGroupUpdate(String update) {
        prefs().edit().putString(KEY_GROUP_UPDATE, update).apply();
    }

    public static String getMaterialUpdate() {
        return prefs().getString(KEY_MATERIAL_UPDATE, "");
    }

    public static void setMaterialUpdate(String update) {
        prefs().edit().putString(KEY_MATERIAL_UPDATE, update).apply();
    }

    public static void setNewMark(int gender, boolean shown) {
        prefs().edit().putBoolean(KEY_NEW_MARK + gender, shown).apply();
    }

    public static boolean hasNewMark(int gender) {
        return prefs().getBoolean(KEY_NEW_MARK + gender, false);
    }

    public static boolean isDressUpTipShown(Context context) {
        // Defaults to true, so the tip counts as shown until false is saved.
        return prefs().getBoolean(KEY_DRESS_UP_TIP, true);
    }

    public static void setDressUpTipShown(Context context, boolean shown) {
        prefs().edit().putBoolean(KEY_DRESS_UP_TIP, shown).apply();
    }

    public static boolean shouldShowGuide(Context context) {
        // Inverted flag: the guide is due until setGuideShown saves true.
        return !prefs().getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void setGuideShown(Context context, boolean shown) {
        prefs().edit().putBoolean(KEY_GUIDE_SHOWN, shown).apply();
    }

    public static String getUserTag(String materialId) {
        // Null when no tag was saved for the id.
        return prefs().getString(KEY_USER_TAG + materialId, null);
    }

    public static void setUserTag(String materialId, String tag) {
        prefs().edit().putString(KEY_USER_TAG + materialId, tag).apply();
    }

    public static String getSuitAdjustParams(long materialId) {
        return prefs().getString(KEY_SUIT_ADJUST + materialId, null);
    }

    public static void setSuitAdjustParams(long materialId, String params) {
        prefs().edit().putString(KEY_SUIT_ADJUST + materialId, params).apply();
    }

    public static int getMaterialSkin(String materialId) {
        // -1 when no skin was saved for the id.
        return prefs().getInt(KEY_SKIN + materialId, -1);
    }

    public static void setMaterialSkin(String materialId, int skin) {
        prefs().edit().putInt(KEY_SKIN + materialId, skin).apply();
    }

    /** -1 when the material has no recorded local version. */
    public static int getLocalVersion(long materialId) {
        return prefs().getInt(KEY_VERSION + materialId, -1);
    }

    public static void setLocalVersion(long materialId, int version) {
        prefs().edit().putInt(KEY_VERSION + materialId, version).apply();
    }

    public static int getGender(long materialId) {
        // 0 when none was saved; MontagePathUtil sets it from the second field of a material's
        // version file.
        return prefs().getInt(KEY_GENDER + materialId, 0);
    }

    public static void setGender(long materialId, int gender) {
        prefs().edit().putInt(KEY_GENDER + materialId, gender).apply();
    }

    public static boolean isPromptEntered(int gender) {
        return prefs().getBoolean(KEY_PROMPT + gender, false);
    }

    public static boolean isBeautyType(int categoryType) {
        // 100 and 150 count as beauty types, 99 does not; MontageMaterialViewModel leaves such
        // groups out of its pages.
        return categoryType >= BEAUTY_TYPE_MIN;
    }
}
