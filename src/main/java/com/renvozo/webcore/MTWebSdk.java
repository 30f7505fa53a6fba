/*
 * Chooses between the system WebView and the TBS core and holds that choice in static state.
 * initialize first creates the preference-backed config. It then starts a background thread that
 * fetches a remote policy and caches the chosen core name and a forbidden-version pattern. Next it
 * applies the core type that is cached at that moment, without waiting for the fetch. A newly
 * fetched policy therefore shows up on a later initialize, or through CoreInitCallback calling
 * forceWebType. webCoreConfig must be set by initialize before fetchRemotePolicy,
 * initFromCachedCore or CoreInitCallback read it.
 */
package com.renvozo.webcore;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.renvozo.library.log.PreferenceUtils;
import com.renvozo.webview.utils.WebViewUtils;
import com.tencent.smtt.utils.TbsLogClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class MTWebSdk {

    private static final String TAG = "MTWebSdk";

    public enum WebType {
        SYSTEM,
        TBS
    }

    // 默认展示的类型
    private static final WebType DEFAULT_WEB_TYPE = WebType.TBS;

    /**
     * Starts as TBS before any initialize and is replaced only through applyWebType.
     */
    private static WebType currentWebType = DEFAULT_WEB_TYPE;

    /**
     * Null until initialize assigns it; every method reading preferences depends on it.
     */
    static WebCoreConfig webCoreConfig;

    /**
     * True from the moment a fetch thread is scheduled until PolicyFetchTask clears it. It is
     * volatile so that the background thread's reset is seen by later callers.
     */
    static volatile boolean policyRequesting = false;

    /**
     * 异步拉取云策略，并按缓存中的内核类型初始化webview
     * */
    public static void initialize(Context context, WebType defaultWebType) {

        // Only the application context is handed on, to the fetch thread and to the cached-core
        // setup.
        Context appContext = context.getApplicationContext();

        webCoreConfig = new WebCoreConfig();

        TbsLogClient tbsLogClient = new TbsLogForwarder(appContext);
        TbsDownloadListener downloadListener = new TbsDownloadListener();
        HashMap<String, Object> mapSetting = new HashMap<String, Object>();
        mapSetting.put("use_speedy_classloader", true);

        // 获取云策略
        requestPolicyAsync(appContext);

        // 初始化web view
        initFromCachedCore(appContext, defaultWebType);
    }

    public static void initWithDefault(Context context) {
        initialize(context, DEFAULT_WEB_TYPE);
    }

    /**
     * 优先使用缓存中的webview内核类型，无法解析时使用传入的默认类型
     * */
    private static void initFromCachedCore(Context context, WebType defaultWebType) {

        // Stays at defaultWebType when the cached name is not a WebType constant. For example,
        // "x5" upper-cases to "X5", valueOf throws, the catch logs it, and the default is applied.
        WebType type = defaultWebType;
        String cachedType = webCoreConfig.getCachedWebView() ;
        try {
            // Upper-casing lets a stored "system" map to SYSTEM; any throwable here keeps the
            // default.
            type = WebType.valueOf(cachedType.toUpperCase());
        } catch (Throwable throwable) {
            WebViewUtils.logDebug(TAG, "Load webview core error! " + throwable.getMessage());
        }

        applyWebType(context, type);
    }

    /**
     * Blocking GET of the remote policy, run on the fetch thread. The query carries the package
     * name, the app version code, SDK_INT, a tbs_version of 0 and the sdk version. On a 200
     * response whose Data.App equals the package name ignoring case, it caches Data.Core
     * upper-cased and Data.TBSVersion. A failure before those writes is logged and leaves the
     * cache unchanged.
     */
    static void fetchRemotePolicy(final Context context) {

        InputStream stream = null;
        HttpsURLConnection connection = null;
        String packageName = context.getPackageName();
        String urlStr = "https://policy.example/webview/strategy?"
                + String.format("%s=%s&", "app", packageName)
                + String.format("%s=%s&", "app_version", com.renvozo.library.h.app.AppUtils.getVersionCode())
                + String.format("%s=%s&", "android_version", String.valueOf(Build.VERSION.SDK_INT))
                + String.format("%s=%s&", "tbs_version", String.valueOf(0))
                + String.format("%s=%s", "sdk_version", "1.0.15");

        WebViewUtils.logInfo(TAG, "WebView policy url: " + urlStr);

        try {

            URL url = new URL(urlStr);
            connection = (HttpsURLConnection) url.openConnection();
            // One-second connect and read timeouts. Because redirects are not followed, a 3xx
            // response reaches the non-200 branch and is logged as a failure.
            connection.setConnectTimeout(1000);
            connection.setUseCaches(false);
            connection.setReadTimeout(1000);
            connection.setRequestMethod("GET");
            connection.setInstanceFollowRedirects(false);

            connection.connect();
            // The stream is opened before the code is checked. For a 4xx or 5xx response
            // getInputStream throws IOException, so only 2xx and 3xx codes reach the check.
            stream = connection.getInputStream();
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {

                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

                StringBuilder sb = new StringBuilder();
                String line;
                // readLine drops line breaks, so a body split over lines is joined into one string
                // before JSON parsing.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                String string = sb.toString();
                if (TextUtils.isEmpty(string)) {
                    throw new Exception("Response is empty or null!");
                }

                WebViewUtils.logInfo(TAG, String.format("response : %s ", string));

                // 解析JSON
                JSONObject data = new JSONObject(string);
                // The expected shape is {"Data":{"App":…,"Core":…,"TBSVersion":…}}. A missing
                // object or key throws JSONException, which the outer catch logs.
                data = data.getJSONObject("Data");

                String app = data.getString("App");
                if (!packageName.equalsIgnoreCase(app)) {
                    throw new Exception("Server return wrong app policy! " + app + " != " + packageName);
                }

                String core = data.getString("Core");
                String version = data.getString("TBSVersion");
                // 当前TBS内核版本匹配服务端禁用的版本规则时改用系统webview
                if (WebType.TBS.name().equalsIgnoreCase(core) && !TextUtils.isEmpty(version)) {

                    WebViewUtils.logInfo(TAG, String.format("tbs core version:[%s], regx:[%s]", String.valueOf(MTWebSdk.getTbsCoreVersion(context)), version));
                    // matches() needs the whole version string to match. With getTbsCoreVersion
                    // returning 0, the pattern "0" turns core into SYSTEM before it is cached.
                    if (Pattern.compile(version).matcher(String.valueOf(MTWebSdk.getTbsCoreVersion(context))).matches()) {
                        core = WebType.SYSTEM.name();
                        WebViewUtils.logWarning(TAG, "Server disable current core version !");
                    }
                }

                // 设置缓存
                webCoreConfig.setCachedWebView(core.toUpperCase());
                // The pattern is cached whatever core was chosen; CoreInitCallback reads it back
                // and applies it again once a core has loaded.
                webCoreConfig.setForbiddenVersion(version);

                WebViewUtils.logVerbose(TAG, "CommonWebView pull remote policy success. Core is " + core);
            } else {
                throw new Exception("Response code is not Ok! " + connection.getResponseCode());
            }

        } catch (Throwable e) {
            WebViewUtils.logDebug(TAG, "CommonWebView pull remote policy failed: " + e);
        } finally {
            // Runs on every path, closing the stream before disconnecting; errors while closing
            // are only logged.
            try {
                if (stream != null) {
                    stream.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Throwable e) {
                WebViewUtils.logDebug(TAG, "close connection error!" + e);
            }
        }
    }

    /**
     * Schedules at most one fetch at a time. Checking and setting policyRequesting under the class
     * lock stops two concurrent callers from both starting a thread; a repeated call just logs and
     * returns.
     */
    private static void requestPolicyAsync(final Context context) {

        synchronized (MTWebSdk.class) {
            if (policyRequesting) {
                WebViewUtils.logWarning(TAG, "Repeated requests!");
                return;
            } else {
                policyRequesting = true;
            }
        }

        Thread thread = new Thread(new PolicyFetchTask(context),
                "CommonWebView-requestPolicy");

        thread.start();
    }

    /**
     * Records the type and calls initTbs only for TBS; choosing SYSTEM just records it.
     */
    private static void applyWebType(Context context, WebType type) {
        currentWebType = type;
        WebViewUtils.logInfo(TAG, "Init WebView with " + currentWebType.name());

        if (currentWebType == WebType.TBS) {
            initTbs(context);
        }
    }

    private static void initTbs(Context context) {
    }

    /**
     * Changes only the in-memory type; the cached preference is left as is, so the next initialize
     * reads the cache again.
     */
    public static void forceWebType(Context context, WebType type) {
        WebViewUtils.logVerbose(TAG, String.format("Force %s view.", type.name()));
        applyWebType(context, type);
    }

    public static WebType getWebType() {
        return currentWebType;
    }

    /**
     * Returns 0 here, so every version pattern is matched against the text "0".
     */
    public static int getTbsCoreVersion(Context context) {
        return 0;
    }

    /**
     * Reads core_packagename from the core_info properties file, returning "" when the file is
     * absent, unreadable or empty, or lacks that key.
     */
    protected static String getCorePackageName(Context context) {

        Properties coreInfo = TbsCoreInfoStore.loadCoreInfo(context);

        if (coreInfo != null && !coreInfo.isEmpty()) {

            return coreInfo.getProperty("core_packagename", "");
        }

        return "";
    }

    /**
     * Logs TBS core download progress and the download and install completion events.
     */
    private static class TbsDownloadListener {

        public void onDownloadProgress(int progress) {
            WebViewUtils.logInfo(TAG, String.format(Locale.getDefault(), "x5 download progress : %d ", progress));
        }

        public void onDownloadFinish(int i) {
            WebViewUtils.logVerbose(TAG, "tbs download finish.");
        }

        public void onInstallFinish(int i) {
            WebViewUtils.logVerbose(TAG, "tbs install finish. You can restart now.");
        }
    }

    /**
     * Sends TBS log calls of every level to logInfo under this class's tag, with a level prefix
     * such as "tbs_w: tag message". writeLog and writeLogToDisk do nothing.
     */
    private static class TbsLogForwarder extends TbsLogClient {

        public TbsLogForwarder(Context context) {
            super(context);
        }

        @Override
        public void writeLog(String message) {

        }

        @Override
        public void d(String tag, String message) {
            WebViewUtils.logInfo(TAG, String.format("tbs_d: %s %s", tag, message));
        }

        @Override
        public void e(String tag, String message) {
            WebViewUtils.logInfo(TAG, String.format("tbs_e: %s %s", tag, message));
        }

        @Override
        public void i(String tag, String message) {
            WebViewUtils.logInfo(TAG, String.format("tbs_i: %s %s", tag, message));
        }

        @Override
        public void v(String tag, String message) {
            WebViewUtils.logInfo(TAG, String.format("tbs_v: %s %s", tag, message));
        }

        @Override
        public void w(String tag, String message) {
            WebViewUtils.logInfo(TAG, String.format("tbs_w: %s %s", tag, message));
        }

        @Override
        public void writeLogToDisk() {

        }
    }

    /**
     * Keeps the cached core name and the forbidden-version pattern in the tbs_webview_config
     * preferences. An unset core reads as TBS and an unset pattern as "". The private constructor
     * means only MTWebSdk creates it.
     */
    static class WebCoreConfig {

        private static final String PREFS_NAME = "tbs_webview_config";
        private static final String KEY_CACHED_WEBVIEW = "cached_webview";
        private static final String KEY_FORBIDDEN_VERSION = "forbidden_version";

        private WebCoreConfig() {
        }

        public String getCachedWebView() {
            return PreferenceUtils.getString(PREFS_NAME, KEY_CACHED_WEBVIEW, DEFAULT_WEB_TYPE.name());
        }

        public void setCachedWebView(String core) {
            PreferenceUtils.putString(PREFS_NAME, KEY_CACHED_WEBVIEW, core);
        }

        public void setForbiddenVersion(String version) {

            PreferenceUtils.putString(PREFS_NAME, KEY_FORBIDDEN_VERSION, version);
        }

        public String getForbiddenVersion() {
            return PreferenceUtils.getString(PREFS_NAME, KEY_FORBIDDEN_VERSION, "");
        }
    }
}
