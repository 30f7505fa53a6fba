/*
 * Keeps A/B experiment codes on the device and answers which experiments apply, all through static
 * state. Lookups parse the JSON stored in the sessional preferences into an AbCodeCache. When
 * AbCodeCache.fromJson yields null, they fall back to the in-memory AbCodeSnapshot instead. They
 * then count hits, write the updated JSON back, and report through the listener and
 * AbTestingBroadcaster. A refresh runs requestCodes, requestWithRetry, RequestSender and
 * ResultHandler, and finally CodesUpdater, which calls storeCodes to merge the server payload. The
 * requesting flag and the listener are shared with ResultHandler, which clears requesting when an
 * attempt chain ends.
 */
package com.renvozo.library.abcache;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.renvozo.library.abtesting.broadcast.AbTestingBroadcaster;
import com.renvozo.library.lifecycle.ActivityLifecycleTracker;
import com.renvozo.library.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A/B testing相关的工具方法
 */
@SuppressWarnings("unused")
public final class AbTestingManager {
    private static final String TAG = "ABTestingManager";
    private static final String PREFS_NAME = "sp_ab_testing";
    /**
     * Holds the parsed cache JSON under KEY_SESSIONAL_DATA, while PREFS_NAME keeps the raw server
     * payload and the last request time.
     */
    private static final String SESSION_PREFS_NAME = "sp_sessional_ab";
    private static final String KEY_AB_CODES = "ab_codes";
    private static final String KEY_SESSIONAL_DATA = "sessional_data";
    private static final String KEY_LAST_REQUEST_TIME = "last_request_time";
    private static final String EMPTY_STRING = "";

    private static final int DEFAULT_RETRY = 1;
    private static final int MAX_RETRY = 5;

    /**
     * Set and registered by NetworkReceiverRegistrar, whose null check keeps it to one receiver
     * per process.
     */
    static BroadcastReceiver receiver = null;

    private static final Object lock = new Object();
    private static ActivityLifecycleTracker appCache = null;
    /**
     * Number of extra attempts after the first request fails, kept within 0 to 5 by setRetryCount.
     * With the default 1, a failed first attempt is followed by exactly one more before the
     * listener hears false.
     */
    private static int retryCount = DEFAULT_RETRY;
    private static boolean initialized = false;
    static AbTestingListener listener = null;
    /**
     * Null until the first requestCodes call passes the throttle, true while an attempt chain is
     * in flight, and false once it ends. Only the null state triggers the connectivity check.
     */
    static Boolean requesting = null;
    private static String sessionId = null;
    private static boolean sessionalEnabled = false;
    private static boolean notifyOnChange = false;
    /**
     * Read and written only through the synchronized getSessionalData and setSessional. Lookups
     * use it only when the stored JSON yields no cache, and storeSessionalCodes sets it back to
     * null.
     */
    private static AbCodeSnapshot sessionalData = null;
    /**
     * In-memory throttle stamp for requestCodes, separate from the persisted KEY_LAST_REQUEST_TIME
     * that getLastRequestTime reads; clear does not reset it.
     */
    private static long lastRequestTime = 0;

    /**
     * 设置是否监听A/B codes发生变化
     *
     * @param flag true 监听changed broadcast;false 不监听，默认为false;
     */
    public static void setNotifyOnChange(boolean flag) {
        notifyOnChange = flag;
    }

    /**
     * 初始化方法
     *
     * @param application Application
     */
    public static void init(Application application) {
        // A null application is ignored, leaving appCache unset.
        if (application == null) {
            return;
        }
        // The lock keeps concurrent init calls from building two trackers; later calls keep the
        // first one.
        synchronized (lock) {
            if (appCache == null) {
                appCache = new ActivityLifecycleTracker(application);
            }
        }
    }

    public static boolean isEnabled() {
        return false;
    }

    /**
     * 获取本地存储的A/B codes
     *
     * @param context Context
     * @return A/B codes json 串
     */
    public static String getCodesFor(Context context) {
        return getCodesFor(context, false);
    }

    /**
     * 获取本地存储的A/B codes
     *
     * @param context Context
     * @param touch   true : 更新最后访问时间并保存
     * @return A/B codes json 串
     */
    public static String getCodesFor(Context context, boolean touch) {
        // Passes excludeBlocked as false, so the JSON includes blocked entries (slot 0 of
        // getCodes).
        return readCodes(context, false, touch);
    }

    public static String getAbVersion() {
        return null;
    }

    @Deprecated
    private static void setLegacy(boolean legacy) {
    }


    /**
     * 请求A/B codes并更新，通知{@link AbTestingListener}相应的方法
     *
     * @param context Context
     * @see #setListener(AbTestingListener)
     * @see AbTestingListener#onCodes(String)
     * @see AbTestingListener#onResult(boolean, String)
     */
    public static void refresh(Context context) {
        // False is passed through requestWithRetry as RequestSender's sessional flag.
        requestCodes(context, false);
    }

    // 返回可能为空
    private static synchronized AbCodeSnapshot getSessionalData() {
        return sessionalData;
    }

    // 回调监听器，并按需发送广播
    private static void dispatchCodes(Context context, String[] codes) {
        // Reads the field once, so a concurrent setListener(null) cannot clear it between the
        // check and the call.
        AbTestingListener l = listener;
        if (l != null) {
            l.onCodes(codes[0]);
        }
        // Code info broadcasts go out only after setSessionalEnabled(true); the listener is called
        // regardless.
        if (sessionalEnabled) {
            AbTestingBroadcaster.sendCodeInfo(context, codes[0]);
        }
    }

    /**
     * Starts a refresh only after passing, in order, a null context check, isEnabled, the
     * in-flight check and a 10 second throttle. For example, calls at 0 ms and 5000 ms start at
     * most one chain, while a call at 10000 ms passes because 10000 is not below 10000.
     */
    public static void requestCodes(Context context, boolean forceUpdate) {
        if (context == null) {
            return;
        }
        if (!isEnabled()) {
            return;
        }
        if (requesting != null && requesting) {
            return;
        }
        long current = System.currentTimeMillis();
        if (current - lastRequestTime < 10 * 1000) {
            return;
        }
        // Stamped before the connectivity check, so a call dropped for lack of network still opens
        // a new 10 second window.
        lastRequestTime = current;
        // Only the first call in the process, while requesting is still null, checks connectivity.
        // It also moves requesting to false, so later calls skip this check.
        if (requesting == null ) {
            requesting = false;
            if (!NetworkUtils.isNetworkConnected(context)) {
                return;
            }
        }
        // Hands the application context to the chain, so ResultHandler and CodesUpdater hold that
        // rather than the caller's context.
        requestWithRetry(new RequestSender(), context.getApplicationContext(), forceUpdate, retryCount);
    }

    /**
     * 最后一次请求A/B codes的时间，Unix time
     *
     * @param context Context
     * @return time, unix time
     * @see System#currentTimeMillis()
     */
    public static long getLastRequestTime(Context context) {
        // Reads the time storeSessionalCodes saves with each stored payload; it is 0 when nothing
        // was stored or after clear.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE
                | Context.MODE_MULTI_PROCESS);
        return sp.getLong(KEY_LAST_REQUEST_TIME, 0);
    }

    /**
     * Each call is one attempt, and ResultHandler calls back in with retry reduced by one. A
     * negative value ends the chain by clearing requesting without sending.
     */
    static void requestWithRetry(RequestSender sender, Context context, boolean forceUpate, int retry) {
        if (retry < 0) {
            requesting = false;
            return;
        }
        // Marked before sending, so requestCodes calls made during the attempt return early.
        requesting = true;
        sender.request(new ResultHandler(retry, sender, context, forceUpate), forceUpate);
    }

    private static SharedPreferences sessionPrefs(Context context) {
        // Shares the cache JSON between processes through MODE_MULTI_PROCESS; every read and write
        // of KEY_SESSIONAL_DATA goes through here.
        return context.getSharedPreferences(SESSION_PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    private static synchronized void setSessional(AbCodeSnapshot snapshot) {
        sessionalData = snapshot;
    }

    /**
     * Entry point used by CodesUpdater with the server payload.
     */
    static void storeCodes(Context context, String json) {
        storeSessionalCodes(context, json);
    }

    /**
     * Merges a server payload into the stored cache. If the stored JSON yields no cache, a new one
     * is seeded from the in-memory snapshot. The payload is then applied with the current time,
     * the full JSON is saved and dispatched, and the snapshot is dropped. Last, the raw payload
     * and the request time go to the other preferences file.
     */
    private static void storeSessionalCodes(Context context, String json) {
        if (context == null) {
            return;
        }
        Context ctx = context.getApplicationContext();
        SharedPreferences sp = sessionPrefs(ctx);
        AbCodeCache cache = AbCodeCache.fromJson(sp.getString(KEY_SESSIONAL_DATA, EMPTY_STRING));
        if (cache == null) {
            cache = new AbCodeCache();
            AbCodeSnapshot snapshot = getSessionalData();
            if (snapshot != null) {
                cache.copyFrom(snapshot);
            }
        }
        try {
            cache.updateFromJson(new JSONObject(json), System.currentTimeMillis());
        } catch (Exception e) {
        }
        // Slot 0 is the JSON of all entries, the form that is saved so blocked entries survive
        // later reads.
        String[] codes = cache.getCodes();
        sp.edit().putString(KEY_SESSIONAL_DATA, codes[0]).apply();

        dispatchCodes(context, codes);

        // Dropping the snapshot leaves the stored JSON as the only source for later lookups.
        setSessional(null);

        // A null payload is saved as an empty string.
        String payload = json != null ? json : "";
        ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit()
                .putString(KEY_AB_CODES, payload)
                .putLong(KEY_LAST_REQUEST_TIME, System.currentTimeMillis())
                .apply();
    }

    /**
     * 请求实验码失败的尝试次数
     *
     * @param count 次数
     */
    public static void setRetryCount(int count) {
        // Clamps into 0 to 5, so -2 becomes 0 and 9 becomes 5.
        if (count < 0) {
            count = 0;
        }
        retryCount = count > MAX_RETRY ? MAX_RETRY : count;
    }

    /**
     * 读取本地存储的实验码
     *
     * @param context        Context
     * @param excludeBlocked true : 仅输出未屏蔽的实验码，反之，输出全部
     * @param touch          true : 更新最后访问时间并保存
     * @return codes json 串
     */
    public static String readCodes(Context context, boolean excludeBlocked, boolean touch) {
        // Returns the JSON of all entries, or with excludeBlocked only the unblocked ones
        // (getCodes slots 0 and 1). An empty string comes back for a null context, or when neither
        // a stored cache nor a snapshot exists.
        if (context == null) {
            return "";
        }
        SharedPreferences sp = sessionPrefs(context.getApplicationContext());
        AbCodeCache cache = AbCodeCache.fromJson(sp.getString(KEY_SESSIONAL_DATA, EMPTY_STRING));
        // Falls back to the in-memory snapshot without writing anything when the stored JSON
        // yields no cache.
        if (cache == null) {
            AbCodeSnapshot snapshot = getSessionalData();
            return snapshot != null ? snapshot.getCodes()[excludeBlocked ? 1 : 0] : "";
        }
        // Touching restarts the expiry clock and must be saved; otherwise the next parse would see
        // the old last access time.
        if (touch) {
            cache.touch();
            String[] codes = cache.getCodes();
            sp.edit().putString(KEY_SESSIONAL_DATA, codes[0]).apply();
            return codes[excludeBlocked ? 1 : 0];
        } else {
            return cache.getCodes()[excludeBlocked ? 1 : 0];
        }
    }

    /**
     * 设置实验码参数
     *
     * @param groups 参数
     */
    public static void applyOptions(CodeGroup[] groups) {
    }

    /**
     * 标记命中的实验码，并发送相应广播
     */
    public static void notifyChanged(Context context, SparseBooleanArray changed) {
        // Only keys whose value is true count as hits, since SparseBooleanArray.get returns false
        // for absent keys.
        if (changed == null) {
            return;
        }
        ArrayList<Integer> joined = new ArrayList<>();
        ArrayList<Integer> updated = new ArrayList<>();
        boolean matched = false;
        String[] results = null;

        Context ctx = context.getApplicationContext();
        SharedPreferences sp = sessionPrefs(ctx);
        AbCodeCache sessional = AbCodeCache.fromJson(sp.getString(KEY_SESSIONAL_DATA, EMPTY_STRING));
        AbCodeSnapshot snapshot = getSessionalData();
        // The stored cache wins over the snapshot, and only the stored cache's updated JSON is
        // saved back.
        if (sessional != null) {
            matched |= sessional.collectChanged(changed, joined, updated);
            results = sessional.getCodes();
            sp.edit().putString(KEY_SESSIONAL_DATA, results[0]).apply();
        } else if (snapshot != null) {
            matched |= snapshot.collectChanged(changed, joined, updated);
            results = snapshot.getCodes();
        }
        // When anything changed, the listener hears the full JSON first. Then comes one broadcast
        // per first-hit code, then one per code needing refresh; the refresh broadcasts carry
        // notifyOnChange.
        if (matched) {
            dispatchCodes(context, results);
            int size = joined.size();
            for (int i = 0; i < size; ++i) {
                AbTestingBroadcaster.sendNewJoining(context, results[0], joined.get(i), true, false);
            }
            size = updated.size();
            for (int i = 0; i < size; ++i) {
                AbTestingBroadcaster.sendNewJoining(context, results[0], updated.get(i), false, notifyOnChange);
            }
        }
    }

    /**
     * 从[supported]中寻找有效实验码，并返回第一个
     *
     * @param context   Context
     * @param supported 实验码列表
     * @param def       未找到的返回值
     * @return 有效的实验码
     * @see #isInTestCode(Context, int, boolean)
     */
    public static int queryCodes(Context context, int[] supported, int def) {
        return queryCodesWith(context, supported, def, false);
    }

    /**
     * @param dryRun true : 不保存也不发送广播
     * @see #queryCodes(Context, int[], int)
     */
    public static int queryCodesWith(Context context, int[] supported, int def, boolean dryRun) {
        // A null or empty list returns def without reading storage.
        if (supported == null || supported.length == 0) {
            return def;
        }
        // Each flags array follows CodeCache.findCodes: [0] a code was found, [1] first hit, [2]
        // state changed, [3] refresh needed. s is for the snapshot and ss for the stored cache,
        // and only one of them is filled.
        boolean[] s = new boolean[4];
        boolean[] ss = new boolean[4];
        boolean matched = false;
        // Starts at def, so def is the answer when nothing matches. For example, with supported
        // {101, 102}, def 100 and entries 102 and 100, the result is 102; with only 100 present it
        // is 100.
        int[] ids = {def};
        String[] results = null;

        Context ctx = context.getApplicationContext();
        SharedPreferences sp = sessionPrefs(ctx);
        AbCodeCache sessional = AbCodeCache.fromJson(sp.getString(KEY_SESSIONAL_DATA, EMPTY_STRING));
        AbCodeSnapshot snapshot = getSessionalData();
        if (sessional != null) {
            ss = sessional.findCodes(supported, def, ids);
            // In a dry run the parsed cache is neither saved nor dispatched, so its hit counts are
            // not kept.
            if (!dryRun) {
                results = sessional.getCodes();
                sp.edit().putString(KEY_SESSIONAL_DATA, results[0]).apply();
            }
        } else if (snapshot != null) {
            s = snapshot.findCodes(supported, def, ids);
            if (!dryRun) {
                results = snapshot.getCodes();
            }
        }
        // results stays null only when both flag arrays are all false, so the broadcasts below
        // never read it in that case.
        if (!dryRun) {
            matched = s[2] || ss[2];
            if (matched) {
                dispatchCodes(context, results);
            }
            if (s[1] || ss[1]) {
                AbTestingBroadcaster.sendNewJoining(context, results[0], ids[0], true, false);
            }
            if (s[3] || ss[3]) {
                AbTestingBroadcaster.sendNewJoining(context, results[0], ids[0], false, notifyOnChange);
            }
        }

        return ids[0];
    }

    /**
     * 是否与{@code id}匹配，匹配时通过{@link AbTestingBroadcaster}发送广播
     *
     * @param context Context
     * @param id      实验码
     * @return true : 存在，反之，返回false
     * @see #isInTestCode(Context, int, boolean)
     * @see #isInTest(Context, CodeProvider)
     */
    public static boolean isInTestId(Context context, int id) {
        return isInTestCode(context, id, false);
    }

    /**
     * 是否与{@code provider}匹配，匹配时通过{@link AbTestingBroadcaster}发送广播
     *
     * @param context  Context
     * @param provider CodeProvider
     * @return true : 存在，反之，返回false
     * @see #isInTestCode(Context, int, boolean)
     * @see #isInTestId(Context, int)
     */
    public static boolean isInTest(Context context, CodeProvider provider) {
        // A null provider is in no test.
        if (provider == null) {
            return false;
        }
        int id;
        boolean legacyApi = false;
        // legacyApi is fixed to false here, so the id comes from getId.
        if (legacyApi) {
            id = provider.getGroupId();
        } else {
            id = provider.getId();
        }
        return isInTestId(context, id);
    }
    
    /**
     * 从多个实验中寻找匹配
     *
     * @param context   Context
     * @param providers 实验码
     * @return 实验结果
     */
    public static Map<CodeProvider, Boolean> checkTests(Context context, List<CodeProvider> providers) {
        // Only providers that match an entry become keys, each mapped to true; callers must treat
        // an absent key as false.
        Map<CodeProvider, Boolean> s = new HashMap<>();
        int size = providers.size();
        // Flags indexed like providers, filled by findEntries and used to pick which ids to
        // broadcast.
        boolean[] joined = new boolean[size];
        boolean[] updated = new boolean[size];
        boolean[] matched = new boolean[1];
        String[] results = null;

        SharedPreferences sp = sessionPrefs(context.getApplicationContext());
        AbCodeCache sessional = AbCodeCache.fromJson(sp.getString(KEY_SESSIONAL_DATA, EMPTY_STRING));
        AbCodeSnapshot snapshot = getSessionalData();
        if (sessional != null) {
            sessional.findEntries(providers, false, joined, updated, matched, s);
            results = sessional.getCodes();
            sp.edit().putString(KEY_SESSIONAL_DATA, results[0]).apply();
        } else if (snapshot != null) {
            snapshot.findEntries(providers, false, joined, updated, matched, s);
            results = snapshot.getCodes();
        }
        // After one dispatch of the full JSON, joining broadcasts for all providers come before
        // any update broadcasts.
        if (matched[0]) {
            dispatchCodes(context, results);
            boolean legacyApi = false;
            for (int i = 0; i < size; ++i) {
                if (joined[i]) {
                    AbTestingBroadcaster.sendNewJoining(context, results[0],
                            legacyApi ? providers.get(i).getGroupId() : providers.get(i).getId(), true, false);
                }
            }
            for (int i = 0; i < size; ++i) {
                if (updated[i]) {
                    AbTestingBroadcaster.sendNewJoining(context, results[0],
                            legacyApi ? providers.get(i).getGroupId() : providers.get(i).getId(), false, notifyOnChange);
                }
            }
        }

        return s;
    }

    /**
     * 是否与{@code code}匹配，匹配时通过{@link AbTestingBroadcaster}发送广播
     *
     * @param context Context
     * @param code    实验码
     * @param dryRun  true : 为真时，不保存也不发送广播
     * @return true : 存在，反之，返回false
     */
    public static boolean isInTestCode(Context context, int code, boolean dryRun) {
        // matched first decides whether to dispatch, and is then reassigned to the found flags for
        // the return value.
        boolean[] s = new boolean[4];
        boolean[] ss = new boolean[4];
        boolean matched = false;
        if (context == null) {
            Log.e(TAG, "isInABTesting context == null");
            return matched;
        }
        // Codes of 0 or below return false without touching storage.
        if (code <= 0) {
            return matched;
        }
        int[] supported = {code};
        int[] ids = new int[1];
        String[] results = null;

        Context ctx = context.getApplicationContext();
        SharedPreferences sp = sessionPrefs(ctx);
        AbCodeCache sessional = AbCodeCache.fromJson(sp.getString(KEY_SESSIONAL_DATA, EMPTY_STRING));
        AbCodeSnapshot snapshot = getSessionalData();
        if (sessional != null) {
            ss = sessional.findCodes(supported, 0, ids);
            if (!dryRun) {
                results = sessional.getCodes();
                sp.edit().putString(KEY_SESSIONAL_DATA, results[0]).apply();
            }
        } else if (snapshot != null) {
            s = snapshot.findCodes(supported, 0, ids);
            if (!dryRun) {
                results = snapshot.getCodes();
            }
        }
        if (!dryRun) {
            matched = s[2] || ss[2];
            if (matched) {
                dispatchCodes(context, results);
            }
            if (s[1] || ss[1]) {
                AbTestingBroadcaster.sendNewJoining(context, results[0], code, true, false);
            }
            if (s[3] || ss[3]) {
                AbTestingBroadcaster.sendNewJoining(context, results[0], code, false, notifyOnChange);
            }
        }

        matched = s[0] || ss[0];
        return matched;
    }

    /**
     * 清理本地实验码缓存，并回调当前实验码
     *
     * @param context Context
     * @see #isInTestCode(Context, int, boolean)
     */
    public static void clear(Context context) {
        // Empties the stored cache and raw payload and zeroes the saved request time, but keeps
        // the in-memory snapshot and throttle stamp. The listener therefore receives the
        // snapshot's codes if one exists, otherwise two empty strings.
        sessionPrefs(context.getApplicationContext()).edit().putString(KEY_SESSIONAL_DATA, "").apply();
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE |
                Context.MODE_MULTI_PROCESS);
        sp.edit()
                .putString(KEY_AB_CODES, "")
                .putLong(KEY_LAST_REQUEST_TIME, 0)
                .apply();
        AbCodeSnapshot snapshot = getSessionalData();
        if (snapshot == null) {
            dispatchCodes(context, new String[]{"", ""});
        } else {
            dispatchCodes(context, snapshot.getCodes());
        }
    }

    /**
     * 设置实验码的监听器，每次请求实验码后，不管成功失败，都会调用
     *
     * @param listener A/B测试结果监听器
     * @see AbTestingListener
     */
    public static void setListener(AbTestingListener listener) {
        // The listener gets onCodes from each dispatch and onResult when a refresh chain finishes.
        AbTestingManager.listener = listener;
    }

    /**
     * 设置实验码更新时是否发送广播，默认为false
     *
     * @param enabled true: 发送，false: 不发送
     */
    public static void setSessionalEnabled(boolean enabled) {
        // Only code info broadcasts in dispatchCodes depend on this; joining broadcasts do not.
        sessionalEnabled = enabled;
    }
}
