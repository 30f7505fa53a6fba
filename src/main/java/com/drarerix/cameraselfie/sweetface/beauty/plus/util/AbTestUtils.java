/*
 * Answers whether the app is in given A/B test groups, from either a local config string (debug
 * builds with the local option set) or the remote AbTestingManager. On the local path, a code
 * counts as present when its decimal text appears anywhere in the config string, which is loaded
 * lazily into cachedData. On the remote path the manager decides, and each check also rebuilds
 * cachedStatsText, a run of formatted codes taken from the manager's JSON code list. Feature
 * helpers wrap isIntuitiveUiEnabled or isAbTestPairEnabled with fixed enum codes and the
 * application context. Any exception during a check is logged and becomes a negative answer.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.abcache.AbTestingManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.came.materialmanager.ImageSegmentExecutor;
import com.drarerix.came.util.CodeFormatter;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.AbCache;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import app.beauty.pref.AbTestConfig;
import app.beauty.pref.BeautyPreferences;

import java.util.List;

public class AbTestUtils {

    private static final String TAG = "f";
    /**
     * Results of getMatchLevel: no group matched, only the slow/test pair matched, or the fast/ref
     * pair matched, which wins when both match.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;

    /**
     * Local debug config string; null means not yet loaded, and after the first load only
     * refreshCachedData replaces it.
     */
    private static String cachedData;
    /**
     * Formatted code list built by loadStatsText; stored as an empty string when nothing
     * qualifies, which makes getCachedStatsText rebuild it on its next call.
     */
    private static String cachedStatsText;


    /**
     * Combines two membership checks into a level: lvSlow covers articulationSlow with
     * articulationTest, and lvFast covers articulationFast with articulationRef. Example: fast
     * pair only, or both pairs, gives STATUS_TWO; slow pair only gives STATUS_ONE; a null context,
     * an empty local config or an exception gives STATUS_NONE.
     */
    public static int getMatchLevel(Context context, int articulationSlow, int articulationFast, int articulationTest, int articulationRef) {
        if (context == null) {
            return STATUS_NONE;
        }

        boolean lvSlow;
        boolean lvFast;
        try {
            if (AbTestConfig.isUseLocal(context) && DebugSwitch.isDebug()) {
                String data = loadCachedData(context);
                if (TextUtils.isEmpty(data)) {
                    return STATUS_NONE;
                }
                // The bitwise | evaluates both contains calls; a match on either code of the pair
                // sets the flag.
                lvSlow = data.contains(String.valueOf(articulationSlow)) | data.contains(String.valueOf(articulationTest));
                lvFast = data.contains(String.valueOf(articulationFast)) | data.contains(String.valueOf(articulationRef));
            } else {
                // IntPair and IntPairAlt report their first value as group id and their second as
                // id.
                lvSlow = AbTestingManager.isInTest(context, new IntPair(articulationSlow, articulationTest));
                lvFast = AbTestingManager.isInTest(context, new IntPairAlt(articulationFast, articulationRef));
                //统计abcache信息
                loadStatsText(context);
            }
        } catch (Exception e) {
            Debug.d(e);
            return STATUS_NONE;
        }
        // lvFast is tested before falling through to STATUS_ONE, so a match on both pairs yields
        // STATUS_TWO.
        if (!lvSlow && !lvFast) {
            return STATUS_NONE;
        } else if (lvFast) {
            return STATUS_TWO;
        }
        return STATUS_ONE;
    }


    /**
     * For the six intuitive UI codes listed, the result also requires image segmentation support;
     * every other code, including the skin, remove and background codes used below, goes straight
     * to isAbTestEnabled.
     */
    public static boolean isIntuitiveUiEnabled(Context context, int code) {
        boolean enabled;
        if (code == ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode()
                || code == ABTestDataEnum.INTUITIVE_UI_21A_TEST.getCode()
                || code == ABTestDataEnum.INTUITIVE_UI_21B_TEST.getCode()
                || code == ABTestDataEnum.INTUITIVE_UI_21C_TEST.getCode()
                || code == ABTestDataEnum.INTUITIVE_UI_21D_TEST.getCode()
                || code == ABTestDataEnum.INTUITIVE_UI_REF.getCode()) {
            enabled = ImageSegmentExecutor.isSegmentSupported() && isAbTestEnabled(context, code);
        } else {
            enabled = isAbTestEnabled(context, code);
        }
        return enabled;
    }

    /**
     * Rebuilds on demand when the cached text is null or empty, so with no qualifying codes every
     * call queries the manager again.
     */
    public static String getCachedStatsText(Context context) {
        if (TextUtils.isEmpty(cachedStatsText)) {
            loadStatsText(context);
        }
        return cachedStatsText;
    }

    /**
     * Rereads the local config and replaces the cached copy, so later local checks see newly
     * written codes; a null context leaves the cache untouched.
     */
    public static void refreshCachedData(Context context) {
        if (context == null) {
            return;
        }
        cachedData = AbTestConfig.getLocalConfig(context);
    }

    /**
     * Only reads AbTestConfig while the cache is null, so a null read is retried on the next call.
     */
    private static String loadCachedData(Context context) {
        if (cachedData == null) {
            cachedData = AbTestConfig.getLocalConfig(context);
        }
        return cachedData;
    }

    //获取本地的ab缓存集合
    private static void loadStatsText(Context context) {
        // Parses the manager's JSON into AbCache, keeps only entries whose code is above 3600 and
        // whose count is positive, and appends each formatted code with no separator.
        String codes = AbTestingManager.getCodesFor(context);
        if (!TextUtils.isEmpty(codes)) {
            AbCache abCache = GsonHelper.fromJson(codes, AbCache.class);
            List<AbCache.AbCode> abCodes = abCache.getCodes();
            if (abCodes != null && !abCodes.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < abCodes.size(); i++) {
                    AbCache.AbCode code = abCodes.get(i);
                    if (code.getCode() > 3600 && code.getCount() > 0) {
                        sb.append(CodeFormatter.format(code.getCode()));
                    }
                }
                cachedStatsText = sb.toString();
                return;
            }
        }
        // Reached when the JSON text is empty or the parsed code list is null or empty.
        cachedStatsText = "";
    }

    /**
     * Reads a stored preference flag rather than asking the test manager.
     */
    public static boolean isFeatureEnabled() {
        return BeautyPreferences.isIntuitiveUi20Group();
    }


    /**
     * True if any of the 21A to 21D or 20 intuitive UI groups is active; each of these also needs
     * segmentation support, and evaluation stops at the first match.
     */
    public static boolean isAnyIntuitiveUi() {
        return isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21A_TEST.getCode())
                || isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21B_TEST.getCode())
                || isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21C_TEST.getCode())
                || isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21D_TEST.getCode())
                || isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode());
    }

    /**
     * Only the test code can make this true; when it fails, the reference code is still checked,
     * which on the remote path queries the manager and refreshes the stats text again.
     */
    public static boolean isNewSkinEnabled() {
        if (isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.BEAUTY_MAIN_NEW_SKIN_TEST.getCode())) {
            return true;
        }
        if (isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.BEAUTY_MAIN_NEW_SKIN_REF.getCode())) {
            return false;
        }
        return false;
    }

    public static boolean isMosaicNewEnabled() {
        return isAbTestPairEnabled(BaseApplication.getApplication(), ABTestDataEnum.MOSAIC_NEW_TEST.getCode(), ABTestDataEnum.MOSAIC_NEW_REF.getCode());
    }

    public static boolean isRemoveFrEnabled() {
        if (isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.REMOVE_FR_TEST.getCode())) {
            return true;
        }
        if (isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.REMOVE_FR_REF.getCode())) {
            return false;
        }
        return false;
    }

    /**
     * Returns the parsed code list without the filtering loadStatsText applies, or null when the
     * manager returns no JSON.
     */
    public static List<AbCache.AbCode> getStatsList(Context context) {
        String codes = AbTestingManager.getCodesFor(context);
        if (!TextUtils.isEmpty(codes)) {
            AbCache abCache = GsonHelper.fromJson(codes, AbCache.class);
            return abCache.getCodes();
        }
        return null;
    }


    /**
     * Passes false as the manager's fallback value.
     */
    public static boolean isAbTestEnabled(Context context, int code) {
        return isAbTestEnabledWithFallback(context, code, false);
    }

    /**
     * The local path uses substring matching and ignores fallback; the remote path hands fallback
     * to isInTestCode. A null context or any exception gives false.
     */
    public static boolean isAbTestEnabledWithFallback(Context context, int code, boolean fallback) {
        boolean enabled = false;
        if (context == null) {
            return false;
        }
        try {
            if (AbTestConfig.isUseLocal(context) && DebugSwitch.isDebug()) {
                String data = loadCachedData(context);
                if (!TextUtils.isEmpty(data)) {
                    enabled = data.contains(String.valueOf(code));
                }
            } else {
                enabled = AbTestingManager.isInTestCode(context, code, fallback);
                //统计abcache信息
                loadStatsText(context);
            }
        } catch (Exception e) {
            Debug.d(e);
            return false;
        }
        return enabled;
    }

    public static boolean isUnsupported() {
        return isNeverEnabled();
    }

    /**
     * Always false; isUnsupported delegates here.
     */
    public static boolean isNeverEnabled() {
        return false;
    }

    /**
     * True if any of the three background enhancement codes is active; these codes are not in the
     * segmentation-gated list, so isAbTestEnabled alone decides.
     */
    public static boolean isBgEnhanceEnabled() {
        return isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.BG_ENHANCE_REF_TEST_A.getCode()) ||
                isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.BG_ENHANCE_REF_TEST_B.getCode()) ||
                isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.BG_ENHANCE_REF_TEST_C.getCode());
    }

    public static boolean isSpecialDevice(Context context) {
        return DeviceUtil.isRestrictedDevice(context) || DeviceUtil.isRestrictedModel(context);
    }

    /**
     * The remote path queries the reference code first and discards its result, then returns the
     * test code's membership; the local path looks only for the test code's text.
     */
    public static boolean isAbTestPairEnabled(Context context, int codeTest, int codeRef) {
        boolean enabled = false;
        if (context == null) {
            return false;
        }
        try {
            if (AbTestConfig.isUseLocal(context) && DebugSwitch.isDebug()) {
                String data = loadCachedData(context);
                if (!TextUtils.isEmpty(data)) {
                    enabled = data.contains(String.valueOf(codeTest));
                }
            } else {
                AbTestingManager.isInTest(context, new IntHolder(codeRef));
                enabled = AbTestingManager.isInTest(context, new IntHolderAlt(codeTest));
                //统计abcache信息
                loadStatsText(context);
            }
        } catch (Exception e) {
            Debug.d(e);
            return false;
        }
        return enabled;
    }
}
