/*
 * Stores AR material and sticker settings in a PreferenceUtil instance named "ArMaterialConfig",
 * which this class creates and holds instead of extending PreferenceUtil. Flags, update tags,
 * ordering strings and JSON payloads each have their own key. Most methods take a context and,
 * when it is null, return early or give false, "", null or a stated default; a few use the
 * application context from BaseApplication. The button-picture bean and the unlocked AR ids are
 * written as JSON with Gson and parsed back on read, with an empty string meaning no value.
 * Several methods only forward to another setter or getter.
 */
package app.beauty.pref;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.came.push.bean.StringKeyBean;
import com.drarerix.came.util.common.PreferenceUtil;
import com.drarerix.came.widget.AiPortraitGate;

/**
 * AR素材存储逻辑参数存储
 */

public class ArMaterialConfig {
    public static final String ARMATERIAL_CONFIG_NAME = "ArMaterialConfig";
    /**
     * Typed as plain PreferenceUtil because this class holds the store rather than extending it;
     * built lazily in getPreferences.
     */
    private static PreferenceUtil INSTANCE;
    private static final String HTTP_DATA_UPDATE_TAG_KEY = "KEY_HTTP_DATA_UPDATE_TAG";
    private static final String AR_BUTTON_PICTURE_KEY = "KEY_AR_BUTTON_PICTURE";
    private static final String AR_BUTTON_PICTURE_NEW_KEY = "KEY_AR_BUTTON_PICTURE_NEW";
    private static final String AR_BUTTON_PICTURE_BEAN_KEY = "KEY_AR_BUTTON_PICTURE_BEAN";
    private static final String AR_MATERIAL_GROUP_SEQUENCE_KEY = "KEY_AR_MATERIAL_GROUP_SEQUENCE";
    private static final String HOT_AR_MATERIAL_SEQUENCE_KEY = "KEY_HOT_AR_MATERIAL_SEQUENCE";
    private static final String PULL_AR_ON_OFF_KEY = "KEY_PULL_AR_ON_OFF";
    private static final String PULL_AR_MATERIAL_KEY = "KEY_PULL_AR_MATERIAL";
    private static final String AR_DELETE_KEY = "KEY_AR_DELETE";
    private static final String AR_DELETE_RED_KEY = "KEY_AR_DELETE_RED";
    private static final String AR_HOT_DEFAULT_USE_KEY = "KEY_AR_HOt_DEFAULT_USE";
    private static final String AR_SWITCH_ENVIRONMENT_KEY = "KEY_AR_SWITCH_ENVIRONMENT";//AR开关测试线上环境key
    private static final String AR_LIST_H5_ENTRANCE_KEY = "KEY_AR_LIST_H5_ENTRANCE";//Ar列表h5入口开关
    /**
     * An AR id is appended, so each id gets its own used flag; for example, id 42 maps to
     * "KEY_TRAVEL_AR_USED_42".
     */
    private static final String TRAVEL_AR_USED_KEY_PREFIX = "KEY_TRAVEL_AR_USED_";
    private static final String TRAVEL_AR_SHARE_KEY = "KEY_TRAVEL_AR_SHARE";
    private static final String AR_ICON_GROUP_NUMBER_KEY = "KEY_AR_ICON_GROUP_NUMBER";
    private static final String AR_DIY_SWITCH_KEY = "KEY_AR_DIY_SWITCH";
    private static final String AR_DIY_UPDATE_TAG_KEY = "KEY_AR_DIY_UPDATE_TAG";
    private static final String AR_HOT_STRING_KEY = "KEY_AR_HOT_STRING";
    private static final String AR_GIPHY_SWITCH_KEY = "KEY_AR_GIPHY_SWITCH";
    private static final String AR_GIPHY_TAKE_PICTURE_KEY = "KEY_AR_GIPHY_TAKEPICTURE";

    private static final String UNLOCK_SPECIAL_ARS_KEY = "KEY_UNLOCK_SPECIAL_ARS";
    private static final String AR_CARTOON_KEY = "KEY_AR_CARTOON";

    /**
     * 设置AR按钮图片地址
     */
    public static boolean setArButtonPicture(@NonNull Context context, @NonNull String arButtonPicture) {
        // Despite @NonNull, a null context is still checked and gives false; otherwise the result
        // of putString is returned.
        if (context == null) {
            return false;
        }
        return getPreferences(context).putString(AR_BUTTON_PICTURE_KEY, arButtonPicture);


    }

    public static boolean setArDeleteRed(@NonNull Context context, @NonNull boolean arDeleteRed) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).putBoolean(AR_DELETE_RED_KEY, arDeleteRed);
    }


    public static boolean isArDelete(@NonNull Context context) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).getBoolean(AR_DELETE_KEY, false);
    }


    /**
     * Unlike most getters here, both a null context and an unset key give true.
     */
    public static boolean isArDeleteRed(@NonNull Context context) {
        if (context == null) {
            return true;
        }
        return getPreferences(context).getBoolean(AR_DELETE_RED_KEY, true);
    }


    public static boolean setHttpDataUpdateTag(@NonNull Context context, @NonNull String tag) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).putString(HTTP_DATA_UPDATE_TAG_KEY, tag);
    }


    public static void setArGiphyTakePicture(Context context, boolean bArGiphyTakePicture) {
        if (context == null) {
            return;
        }
        getPreferences(context).putBoolean(AR_GIPHY_TAKE_PICTURE_KEY, bArGiphyTakePicture);
    }

    public static void setArListH5Entrance(Context context, boolean bArListH5Entrance) {
        if (context == null) {
            return;
        }
        getPreferences(context).putBoolean(AR_LIST_H5_ENTRANCE_KEY, bArListH5Entrance);
    }

    /**
     * pull素材
     */
    public static boolean setPullArMaterial(@NonNull Context context,
                                            @NonNull boolean pull) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).putBoolean(PULL_AR_MATERIAL_KEY, pull);


    }

    /**
     * 是否拉取热门素材
     */
    public static boolean setPullArOnOff(@NonNull Context context, @NonNull boolean pull) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).putBoolean(PULL_AR_ON_OFF_KEY, pull);

    }

    /**
     * 获取热门素材顺序
     *
     * @return 顺序
     */
    public static String getHotArMaterialSequence(@NonNull Context context) {
        // Returns null, not "", for a null context or an unset key, so callers must check for
        // null.
        if (context == null) {
            return null;
        }
        return getPreferences(context).getString(HOT_AR_MATERIAL_SEQUENCE_KEY, null);
    }

    public static String getHttpDataUpdateTag(@NonNull Context context) {
        if (context == null) {
            return "";
        }
        return getPreferences(context).getString(HTTP_DATA_UPDATE_TAG_KEY, "");
    }

    public static boolean isPullArMaterial(@NonNull Context context) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).getBoolean(PULL_AR_MATERIAL_KEY, false);
    }

    public static boolean isPullArOnOff(@NonNull Context context) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).getBoolean(PULL_AR_ON_OFF_KEY, false);
    }

    /**
     * Gives 1 both for a null context and for an unset value.
     */
    public static int getArIconGroupNumber(Context context) {
        if (context == null) {
            return 1;
        }
        return getPreferences(context).getInt(AR_ICON_GROUP_NUMBER_KEY, 1);
    }

    public static boolean isArDiySwitch(Context context) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).getBoolean(AR_DIY_SWITCH_KEY, false);
    }

    /**
     * Returns exactly what isArDiySwitch returns.
     */
    public static boolean isArDiyEnabled(Context context) {
        return isArDiySwitch(context);
    }

    /** Whether the cartoon theme of a web link opens the cartoon AR category. */
    public static boolean isCartoonEnabled() {
        // Uses the application context, so there is no null check; unset reads as false.
        return getPreferences(BaseApplication.getApplication()).getBoolean(AR_CARTOON_KEY, false);
    }

    public static boolean isArGiphySwitch(Context context) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).getBoolean(AR_GIPHY_SWITCH_KEY, false);
    }

    public static boolean isArGiphyTakePicture(Context context) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).getBoolean(AR_GIPHY_TAKE_PICTURE_KEY, false);
    }

    public static boolean isArListH5Entrance(Context context) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).getBoolean(AR_LIST_H5_ENTRANCE_KEY, false);
    }

    public static boolean isTravelArShare(Context context) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).getBoolean(TRAVEL_AR_SHARE_KEY, false);
    }

    /**
     * Synchronized lazy creation of the one shared store; the context from the first call is the
     * one kept.
     */
    private synchronized static PreferenceUtil getPreferences(@NonNull Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PreferenceUtil(context, ARMATERIAL_CONFIG_NAME);
        }
        return INSTANCE;
    }

    /**
     * 获取AR按钮图片地址
     */
    public static String getArButtonPicture(@NonNull Context context) {
        if (context == null) {
            return null;
        }
        return getPreferences(context).getString(AR_BUTTON_PICTURE_KEY, null);
    }


    public static StringKeyBean getArButtonPictureBean(Context context) {
        if (context == null) {
            return null;
        }

        // An unset key reads as "", which skips parsing and returns null. Passing null to
        // setArButtonPictureBean stores "", which has the same effect.
        String beanStr = getPreferences(context).getString(AR_BUTTON_PICTURE_BEAN_KEY, "");
        StringKeyBean bean = null;
        if (!TextUtils.isEmpty(beanStr)) {
            bean = GsonHelper.fromJson(beanStr, StringKeyBean.class);
        }
        return bean;
    }

    public static void setArDiySwitch(Context context, boolean bArDiySwitch) {
        if (context == null) {
            return;
        }
        getPreferences(context).putBoolean(AR_DIY_SWITCH_KEY, bArDiySwitch);
    }

    public static boolean setArHotString(Context context, String hotString) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).putString(AR_HOT_STRING_KEY, hotString);
    }

    public static String getArDiyUpdateTag(Context context) {
        if (context == null) {
            return "";
        }
        return getPreferences(context).getString(AR_DIY_UPDATE_TAG_KEY, "");
    }

    public static boolean isArSwitchEnvironment(Context context) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).getBoolean(AR_SWITCH_ENVIRONMENT_KEY, false);
    }


    /**
     * A null context gives null but an unset key gives "", so callers may see either one for no
     * value.
     */
    public static String getArHotDefaultUse(Context context) {
        if (context == null) {
            return null;
        }
        return getPreferences(context).getString(AR_HOT_DEFAULT_USE_KEY, "");
    }

    public static String getArHotString(Context context) {
        if (context == null) {
            return "";
        }
        return getPreferences(context).getString(AR_HOT_STRING_KEY, "");
    }

    /**
     * 获取Ar素材分组顺序
     *
     * @return 顺序
     */
    public static String getArMaterialGroupSequence(@NonNull Context context) {
        if (context == null) {
            return null;
        }
        return getPreferences(context).getString(AR_MATERIAL_GROUP_SEQUENCE_KEY, null);
    }


    public static void setTravelArShare(Context context, boolean isShare) {
        if (context == null) {
            return;
        }
        getPreferences(context).putBoolean(TRAVEL_AR_SHARE_KEY, isShare);
    }


    public static boolean setArDelete(@NonNull Context context, @NonNull boolean delete) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).putBoolean(AR_DELETE_KEY, delete);
    }

    public static void setArHotDefaultUse(Context context, String hotDefaultUse) {
        if (context == null) {
            return;
        }
        getPreferences(context).putString(AR_HOT_DEFAULT_USE_KEY, hotDefaultUse);
    }

    public static void setArSwitchEnvironment(Context context, boolean arSwitchTest) {
        if (context == null) {
            return;
        }
        getPreferences(context).putBoolean(AR_SWITCH_ENVIRONMENT_KEY, arSwitchTest);
    }

    public static void setArGiphySwitch(Context context, boolean bArGiphySwitch) {
        if (context == null) {
            return;
        }
        getPreferences(context).putBoolean(AR_GIPHY_SWITCH_KEY, bArGiphySwitch);
    }

    public static boolean isTravelArUsed(Context context, long arId) {
        if (context == null) {
            return false;
        }
        // An AR that was never marked reads false under its prefixed key.
        return getPreferences(context).getBoolean(TRAVEL_AR_USED_KEY_PREFIX + arId, false);
    }


    public static void setTravelArUsed(Context context, long arId, boolean isUsed) {
        if (context == null) {
            return;
        }
        getPreferences(context).putBoolean(TRAVEL_AR_USED_KEY_PREFIX + arId, isUsed);
    }

    public static boolean setArDiyUpdateTag(Context context, String diyUpdateTag) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).putString(AR_DIY_UPDATE_TAG_KEY, diyUpdateTag);
    }

    public static void setArButtonPictureBean(Context context, StringKeyBean stringKeyBean) {
        if (context == null) {
            return;
        }
        // A null bean is stored as "", which getArButtonPictureBean reads back as null.
        if (stringKeyBean == null) {
            getPreferences(context).putString(AR_BUTTON_PICTURE_BEAN_KEY, "");
        } else {
            String json = GsonHelper.getGson()
                    .toJson(stringKeyBean);
            getPreferences(context).putString(AR_BUTTON_PICTURE_BEAN_KEY, json);
        }
    }

    /**
     * Returns true exactly when AiPortraitGate.isAvailable reports false for the application
     * context; no stored value is read.
     */
    public static boolean isNotRestricted() {
        return !AiPortraitGate.isAvailable(BaseApplication.getApplication());
    }

    public static void setArIconGroupNumber(Context context, int groupNum) {
        if (context == null) {
            return;
        }
        getPreferences(context).putInt(AR_ICON_GROUP_NUMBER_KEY, groupNum);
    }

    public static void setUnlockSpecialArs(SparseArray<String> arIds) {
        // Null and empty arrays are both saved as "", which getUnlockSpecialArs turns back into an
        // empty array.
        if (arIds == null || arIds.size() == 0) {
            getPreferences(BaseApplication.getApplication()).putString(UNLOCK_SPECIAL_ARS_KEY, "");
            return;
        }
        getPreferences(BaseApplication.getApplication()).putString(UNLOCK_SPECIAL_ARS_KEY,
                GsonHelper.getGson().toJson(arIds));
    }

    public static SparseArray<String> getUnlockSpecialArs() {
        String idsStr = getPreferences(BaseApplication.getApplication()).getString(UNLOCK_SPECIAL_ARS_KEY, "");
        if (TextUtils.isEmpty(idsStr)) {
            return new SparseArray<>();
        }

        try {
            // SparseStringArrayToken gives Gson the full SparseArray<String> type. Any exception
            // while parsing is caught and yields an empty array, so this method never returns
            // null.
            return GsonHelper.getGson().fromJson(idsStr, new SparseStringArrayToken().getType());
        } catch (Exception e) {
            return new SparseArray<>();
        }
    }

    /**
     * Keys for the sticker-opened, downloaded and updated flags, each read with a default of
     * false.
     */
    private static final String STICKER_OPENED_KEY = "KEY_STICKER_OPENED";
    private static final String AR_DOWNLOADED_KEY = "KEY_AR_DOWNLOADED";
    private static final String AR_UPDATED_KEY = "KEY_AR_UPDATED";

    /**
     * Forwards to the environment switch key, as setArTestEnvironment below does.
     */
    public static boolean isArTestEnvironment(Context context) {
        return isArSwitchEnvironment(context);
    }

    public static void setArTestEnvironment(Context context, boolean testEnvironment) {
        setArSwitchEnvironment(context, testEnvironment);
    }

    /** Clearing the update tag makes the next material request fetch everything again. */
    public static void setArConfigVersion(Context context, String version) {
        setHttpDataUpdateTag(context, version);
    }

    /**
     * Writes the same HTTP data update tag key as setArConfigVersion and setHttpDataUpdateTag, so
     * whichever runs last sets the stored value.
     */
    public static void setMaterialConfig(Context context, String config) {
        setHttpDataUpdateTag(context, config);
    }

    public static boolean isStickerOpened(Context context) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).getBoolean(STICKER_OPENED_KEY, false);
    }

    public static void setStickerOpened(Context context, boolean opened) {
        if (context == null) {
            return;
        }
        getPreferences(context).putBoolean(STICKER_OPENED_KEY, opened);
    }

    /**
     * Gives false for a null context or an unset key.
     */
    public static boolean isDownloaded(Context context) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).getBoolean(AR_DOWNLOADED_KEY, false);
    }

    public static boolean isUpdated(Context context) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).getBoolean(AR_UPDATED_KEY, false);
    }
}
