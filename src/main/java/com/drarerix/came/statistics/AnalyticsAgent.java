/*
 * Static entry points for app event logging. Most loggers first return when AiPortraitGate
 * restricts the application, then require the enabled flag and a non-empty event name. Events are
 * echoed to the debug log, and names not starting with "ad_" go on to FirebaseAgent as the name
 * plus "_bd", with the session id and cached A/B text attached when present. Context and key/value
 * variants build a map and end in logEventWithParams. The advertising id is fetched by an
 * AdIdLoadTask given to TaskRunner, stored in ActivityTracker and read back by the public
 * scheduleSetAdId.
 */
package com.drarerix.came.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.beauty.pref.ActivityTracker;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.AiPortraitGate;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * MT数据统计类
 */
public class AnalyticsAgent {

    public static final String TAG = "MTAnalyticsAgent";
    public static final String NT_PREFIX = "NT";
    public static final String OL_PREFIX = "OL";
    /**
     * Events whose names start with this prefix are only echoed to the debug log and are never
     * passed to FirebaseAgent.
     */
    private static final String AD_PREFIX = "ad_";

    /**
     * Read by the log methods; while it is false they return before logging anything.
     */
    private static boolean enabled;

    /**
     * Used by fillBundle to lay out the parameters of the three save events.
     */
    private static BeautyParamsBuilder bundleHelper = new BeautyParamsBuilder();
    /**
     * Package-private so SessionSetter can write it; when non-empty it is added to outgoing
     * bundles under "sessionid".
     */
    static String sessionId;


    /**
     * 设置用户的广告ID
     */
    private static void scheduleSetAdId(Context context) {
        if (AiPortraitGate.isRestricted(context)) {
            return;
        }
        // The lookup result is not returned here; callers see it only through ActivityTracker once
        // the task has stored it.
        TaskRunner.execute(new AdIdLoadTask("setAdId", context));
    }

    /**
     * The analytics device id (the advertising id found by setAdId), "" until it is known; asks
     * for it once more when it is missing.
     */
    public static String scheduleSetAdId() {
        Context context = BaseApplication.getApplication();
        String id = ActivityTracker.getAdId(context);
        // Every call made while the stored id is still empty queues another AdIdLoadTask, so
        // repeated calls before the first lookup finishes can start several lookups.
        if (TextUtils.isEmpty(id)) {
            scheduleSetAdId(context);
            return "";
        }
        return id;
    }

    /** The analytics client id, the same device id as scheduleSetAdId gives. */
    public static String getClientId() {
        return scheduleSetAdId();
    }

    /**
     * init Application
     */
    public static void initApplication(Application c) {
    }

    public static void ensureReady() {
        if (AiPortraitGate.isRestricted(BaseApplication.getApplication())) {
            return;
        }
    }

    public static void onContextReady(Context ctx) {
    }

    /**
     * @param e 事件发生
     */
    public static void logEvent(String e) {
        if (AiPortraitGate.isRestricted(BaseApplication.getApplication())) {
            return;
        }
        if (!enabled || TextUtils.isEmpty(e)) {
            return;
        }
        // The debug echo depends on DebugSwitch and passes a null map, so only the bare event name
        // is printed.
        if (DebugSwitch.isEnabled()) {
            logDebugEvent(e, (Map<String, String>) null);
        }
        if (!e.startsWith(AD_PREFIX)) {
            // The bundle stays null when there is neither a session id nor A/B text, and
            // FirebaseAgent then gets a null bundle. For example, "camera_open" with session "s1"
            // is sent as "camera_open_bd" with sessionid=s1.
            Bundle bundle = null;
            if (!TextUtils.isEmpty(sessionId)) {
                bundle = new Bundle();
                bundle.putString("sessionid", sessionId);
            }
            String abCode = AbTestUtils.getCachedStatsText(BaseApplication.getApplication());
            if (!TextUtils.isEmpty(abCode)) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("meepo_abcode", abCode);
            }
            FirebaseAgent.logEventWithBundle(BaseApplication.getApplication(), e + "_bd", bundle);
        }
        return;
    }

    /**
     * @param page 页面启动开始
     */
    public static void logPageStart(String page) {
        // The only effect is a debug line "page:<page> start" when DebugSwitch is on; any
        // Throwable from it is printed rather than thrown.
        if (AiPortraitGate.isRestricted(BaseApplication.getApplication())) {
            return;
        }
        if (!enabled) {
            return;
        }
        try {
            if (DebugSwitch.isEnabled()) {
                logDebugEvent("page:" + page + " start", (Map<String, String>) null);
            }
        } catch (Throwable t) {
            Debug.printStackTrace(t);
        }
        return;
    }

    /**
     * @param page 页面启动结束
     */
    public static void logPageStop(String page) {
        if (AiPortraitGate.isRestricted(BaseApplication.getApplication())) {
            return;
        }
        if (!enabled) {
            return;
        }
        try {
            if (DebugSwitch.isEnabled()) {
                logDebugEvent("page:" + page + " stop", (Map<String, String>) null);
            }
        } catch (Throwable t) {
            Debug.printStackTrace(t);
        }
        return;
    }

    public static void flush() {
        if (AiPortraitGate.isRestricted(BaseApplication.getApplication())) {
            return;
        }
    }


    /**
     * Not gated by the enabled flag; a non-null map is printed through its toString after a colon,
     * e.g. "e:{k=v}".
     */
    public static void logDebugEvent(String e, Map<String, String> attrs) {
        if (AiPortraitGate.isRestricted(BaseApplication.getApplication())) {
            return;
        }
        if (attrs != null) {
            Debug.log(TAG, e + ":" + attrs);
        } else {
            Debug.log(TAG, e);
        }
    }

    /**
     * 记录带参数的事件
     *
     * @see AnalyticsAgent#logEvent(String) when attrs is null
     */
    public static void logEventWithParams(String e, Map<String, String> attrs) {
        if (AiPortraitGate.isRestricted(BaseApplication.getApplication())) {
            return;
        }
        if (!enabled || TextUtils.isEmpty(e)) {
            return;
        }
        try {
            // A null map falls back to logEvent, which repeats the restriction and enabled checks
            // itself.
            if (attrs != null) {
                if (DebugSwitch.isEnabled()) {
                    logDebugEvent(e, attrs);
                }
                if (!e.startsWith(AD_PREFIX)) {
                    Bundle bundle = new Bundle();
                    fillBundle(bundle, e, attrs);
                    // Session id and A/B text are put after fillBundle, so they replace any
                    // attribute with the same key.
                    if (!TextUtils.isEmpty(sessionId)) {
                        bundle.putString("sessionid", sessionId);
                    }
                    String abCode = AbTestUtils.getCachedStatsText(BaseApplication.getApplication());
                    if (!TextUtils.isEmpty(abCode)) {
                        bundle.putString("meepo_abcode", abCode);
                    }
                    FirebaseAgent.logEventWithBundle(BaseApplication.getApplication(), e + "_bd", bundle);
                }
            } else {
                logEvent(e);
            }
        } catch (Throwable t) {
            // Failures while building or sending the bundle are printed, not passed to the caller.
            Debug.printStackTrace(t);
        }
        return;
    }

    public static void logKeyValueEvent(String e, String key, String value) {
        if (AiPortraitGate.isRestricted(BaseApplication.getApplication())) {
            return;
        }
        // All of the event name, key and value must be non-empty; an empty value drops the whole
        // event.
        if (!enabled || TextUtils.isEmpty(e) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            Map<String, String> attrs = new HashMap<>(4);
            attrs.put(key, value);
            // Unlike logEvent, this debug echo is not gated by DebugSwitch.
            logDebugEvent(e, attrs);
            if (!e.startsWith(AD_PREFIX)) {
                Bundle bundle = new Bundle();
                bundle.putString(key, value);
                if (!TextUtils.isEmpty(sessionId)) {
                    bundle.putString("sessionid", sessionId);
                }
                String abCode = AbTestUtils.getCachedStatsText(BaseApplication.getApplication());
                if (!TextUtils.isEmpty(abCode)) {
                    bundle.putString("meepo_abcode", abCode);
                }
                FirebaseAgent.logEventWithBundle(BaseApplication.getApplication(), e + "_bd", bundle);
            }
        }
        return;
    }

    /**
     * Writes only debug lines, one per id in the form "e:k-id": e "x", k "y" and ids {"1","2"}
     * give "x:y-1" and "x:y-2". A null or empty array writes nothing, and nothing goes to
     * FirebaseAgent.
     */
    public static void logArrayEvent(String e, String k, String[] ids) {
        if (AiPortraitGate.isRestricted(BaseApplication.getApplication())) {
            return;
        }
        if (!enabled || TextUtils.isEmpty(e) || TextUtils.isEmpty(k)) {
            return;
        }

        if (ids != null && ids.length != 0) {
            for (String id : ids) {
                Debug.log(TAG, e + ":" + k + "-" + id);
            }
        }
        return;
    }

    /**
     * @param e          事件发生
     * @param categoryId 主题类型编号，1 到 6
     */
    public static void logEventWithCategory(String e, int categoryId) {
        if (AiPortraitGate.isRestricted(BaseApplication.getApplication())) {
            return;
        }
        String category = null;
        // Ids outside 1 to 6 leave the category null, so no event is logged. Id 3, for example,
        // logs "食物" under the key "主题类型"; the same six labels in this order are used by
        // ImageClassifyStatistics.
        switch (categoryId) {
            case 1:
                category = "宠物";
                break;
            case 2:
                category = "建筑风景";
                break;
            case 3:
                category = "食物";
                break;
            case 4:
                category = "自然风景";
                break;
            case 5:
                category = "人像";
                break;
            case 6:
                category = "其他静物";
                break;
        }

        if (!TextUtils.isEmpty(category)) {
            logKeyValueEvent(e, "主题类型", category);
        }
    }

    /**
     * 记录 iap_success 事件
     *
     * @param e          记为 ID
     * @param subId      记为 Item
     * @param purchaseId 记为 Source
     */
    public static void logIapEvent(String e, String subId, String purchaseId) {
        logItemEvent("iap_success", e, subId, purchaseId);
    }

    private static void fillBundle(Bundle bundle, String e, Map<String, String> attrs) {
        // A save action whose name matches none of the three cases adds no attributes; every other
        // event copies each map entry as a string.
        if (bundleHelper.isSaveAction(e)) {
            if ("selfiesave".equals(e)) {
                bundleHelper.putBeautyParams(bundle, attrs);
            } else if ("selfietakepic".equals(e)) {
                bundleHelper.putCameraParams(bundle, attrs);
            } else if ("beautifysave".equals(e)) {
                bundleHelper.putSelfieParams(bundle, attrs);
            }
        } else {
            for (Map.Entry<String, String> entry : attrs.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
    }

    public static void logContextEventWithParams(Context ctx, String e, Map<String, String> attrs) {
        if (AiPortraitGate.isRestricted(ctx)) {
            return;
        }
        if (ctx == null || attrs == null || !enabled || TextUtils.isEmpty(e)) {
            return;
        }
        // Both branches end in logEventWithParams. With detailed statistics the map is passed as
        // given, even when empty; otherwise an empty map becomes null, which sends the event down
        // the plain logEvent path.
        if (ActivityTracker.isDetailedStatistics(ctx)) {
            logEventWithParams(e, attrs);
        } else {
            if (!attrs.isEmpty()) {
                logEventWithParams(e, attrs);
            } else {
                logEventWithParams(e, null);
            }
        }
        return;
    }

    public static void logContextKeyValueEvent(Context ctx, String e, String k, String v) {
        if (AiPortraitGate.isRestricted(ctx)) {
            return;
        }
        Map<String, String> attrs = new HashMap<>(4);
        // The pair is added only when both key and value are non-empty; otherwise the empty map is
        // handled as in logContextEventWithParams.
        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
            attrs.put(k, v);
        }

        logContextEventWithParams(ctx, e, attrs);
        return;
    }

    public static void logContextEvent(Context ctx, String e) {
        if (AiPortraitGate.isRestricted(ctx)) {
            return;
        }
        // Null key and value make the attribute map empty.
        logContextKeyValueEvent(ctx, e, null, null);
        return;
    }

    /**
     * Read by FirebaseAgent.logEventWithBundle, which adds server_id and fir_abcode only when this
     * returns a non-empty id.
     */
    public static String getServerId() {
        if (AiPortraitGate.isRestricted(BaseApplication.getApplication())) {
            return null;
        }
        if (!enabled) {
            return null;
        }
        return null;
    }

    public static void logItemEvent(String e, String id, String item, String source) {
        // Values are stored as given, null included, under the fixed keys ID, Item and Source.
        Map<String, String> attrs = new HashMap<>(3);
        attrs.put("ID", id);
        attrs.put("Item", item);
        attrs.put("Source", source);
        logEventWithParams(e, attrs);
    }

    static void noOpIntEvent(String page, int value) {
    }

    public static void noOpEvent(final String e, final String k) {
    }

    public static void noOpContextEvent(final Context context, final String e, final String k) {
    }

    public static void stub() {

    }

    /**
     * 记录AR分组的展示
     *
     * @param level       分组Tag：0 搜索，1 热门，2 最新，3 我的
     * @param isBeautyAr  是否为美颜AR模式下的展示
     * @param isInternalF 为true时不记录
     */
    public static void logArGroupShow(int level, boolean isBeautyAr, boolean isInternalF) {
        if (isInternalF) {
            return;
        }
        // The key depends only on isBeautyAr; levels 0 to 3 become named values and any other
        // level is sent as its decimal text, e.g. 7 gives "7", so the value is never empty.
        String key = isBeautyAr ? "beauty_ar_groupshow" : "ar_groupshow";
        String value = null;
        switch (level) {
            case 1:
                value = "hot";
                break;
            case 2:
                value = "new";
                break;
            case 0:
                value = "ar_search";
                break;
            case 3:
                value = "my";
                break;
            default:
                value = String.valueOf(level);
                break;

        }
        logKeyValueEvent(key, "ar_group", value);
    }
}
