/*
 * Keeps one process-wide set of feature switches: hardware encoding, import, record, save, AR and
 * related effects. The switches are loaded from preferences first and refreshed from an HTTP
 * endpoint at most once per request interval. getInstance lazily builds the single instance, whose
 * constructor reads the stored switches. init checks the API level, the network and the elapsed
 * time, then starts a ConfigFetchTask thread, which calls fetchConfigJson and writes the fields
 * and preferences back. Every getter requires isHardwareEnabled, so disabling hardware encoding,
 * or running below API 18, turns every feature off.
 */
package app.hardware;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.library.log.PreferenceUtils;
import com.drarerix.came.util.DebugSwitch;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 硬件编码开关适配器
 *
 *      从在线服务获取硬件编解码等功能开关，并缓存在本地。
 *
 */
@SuppressWarnings("WeakerAccess")
public class HardwareSwitchAdapter {
    public static final String TAG = "c";
    /**
     * This is the default for requestInterval, and setRequestInterval overrides it on the
     * singleton.
     */
    public static final long CACHE_INTERVAL = 60 * 60 * 1000;// 设置两次请求之间的时间间隔，单位毫秒，默认60分钟
    /**
     * Preference group shared with ConfigFetchTask, which writes the same keys this class reads.
     */
    public static final String ADAPTER_TAG = "HardwareOnlineSwitchAdapter";
    private static final String ONLINE_URL = "https://api.data.example/update/hardware_switch/data";
    private static final String BETA_URL = "http://betaapi.data.example/update/hardware_switch/data";
    /**
     * These names must match the JSON fields and preference keys that ConfigFetchTask uses as
     * literals, so renaming one here alone breaks loading.
     */
    private static final String KEY_LAST_REQUEST_TIME = "last_request_time";
    private static final String KEY_HD_ENCODING = "hd_encoding";
    private static final String KEY_HD_IMPORT = "hd_import";
    private static final String KEY_HD_RECORD = "hd_record";
    private static final String KEY_HD_SAVE = "hd_save";
    private static final String KEY_AR = "ar";
    private static final String KEY_LIVE_AR = "live_ar";
    private static final String KEY_VARIOUS_BACKGROUND = "various_background";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_SOFTID = "softid";
    private static final String KEY_OSVERSION = "osversion";
    /**
     * Every switch starts enabled, so all features are on until a stored or fetched value says
     * otherwise, subject to the API level check.
     */
    private static final boolean DEFAULT_ENABLED = true;
    /**
     * volatile is required by the double-checked locking in getInstance, so other threads cannot
     * see a partly built instance.
     */
    private static volatile HardwareSwitchAdapter instance;
    ConfigListener listener;
    boolean hardwareEncode = DEFAULT_ENABLED;
    boolean hardwareImport = DEFAULT_ENABLED;
    boolean hardwareSave = DEFAULT_ENABLED;
    boolean hardwareRecord = DEFAULT_ENABLED;
    boolean ar = DEFAULT_ENABLED;
    boolean liveAr = DEFAULT_ENABLED;
    boolean variousBackground = DEFAULT_ENABLED;
    /**
     * Minimum milliseconds between fetches, compared in isNeedRequest.
     */
    private long requestInterval = CACHE_INTERVAL;
    boolean logEnabled = false;
    /**
     * One client per instance, reused by each fetch.
     */
    private OkHttpClient httpClient = new OkHttpClient();

    /**
     * Loading here means stored switches apply before init is ever called.
     */
    private HardwareSwitchAdapter() {
        loadLocalConfig();
    }

    private boolean isNeedRequest() {
        // The value is -1 when no fetch has ever succeeded; that makes the elapsed time larger
        // than any normal interval and forces a request.
        long lastRequestTime = PreferenceUtils.getLong(ADAPTER_TAG, KEY_LAST_REQUEST_TIME, -1L);
        long timeInterval = System.currentTimeMillis() - lastRequestTime;
        if (logEnabled) {
            Log.d(TAG, "isNeedRequestAPI timeInterval = "
                    + timeInterval
                    + " mRequestInterval = "
                    + requestInterval);
        }
        // A non-positive elapsed time means the stored time is not in the past, so it refetches.
        // For example, last 1,000,000, now 2,000,000 and interval 3,600,000 give 1,000,000, which
        // is not above the interval, so there is no request.
        return timeInterval <= 0 || timeInterval > requestInterval;
    }

    private void loadLocalConfig() {
        // Each current field is passed as the default, so a key never stored keeps its in-memory
        // value, which is true on first construction.
        hardwareEncode = PreferenceUtils.getBoolean(ADAPTER_TAG, KEY_HD_ENCODING, hardwareEncode);
        hardwareImport = PreferenceUtils.getBoolean(ADAPTER_TAG, KEY_HD_IMPORT, hardwareImport);
        hardwareRecord = PreferenceUtils.getBoolean(ADAPTER_TAG, KEY_HD_RECORD, hardwareRecord);
        hardwareSave = PreferenceUtils.getBoolean(ADAPTER_TAG, KEY_HD_SAVE, hardwareSave);
        ar = PreferenceUtils.getBoolean(ADAPTER_TAG, KEY_AR, ar);
        liveAr = PreferenceUtils.getBoolean(ADAPTER_TAG, KEY_LIVE_AR, liveAr);
        variousBackground = PreferenceUtils.getBoolean(ADAPTER_TAG, KEY_VARIOUS_BACKGROUND, variousBackground);
    }

    private boolean isHardwareSupported() {
        // JELLY_BEAN_MR2 is API level 18.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public boolean isLiveArEnabled() {
        return isHardwareEnabled() && liveAr;
    }

    public boolean isArEnabled() {
        return isHardwareEnabled() && ar;
    }

    public boolean isVariousBackgroundEnabled() {
        return isHardwareEnabled() && variousBackground;
    }

    /**
     * Base gate for every other getter.
     */
    public boolean isHardwareEnabled() {
        return isHardwareSupported() && hardwareEncode;
    }

    public boolean isImportEnabled() {
        return isHardwareEnabled() && hardwareImport;
    }

    public boolean isRecordEnabled() {
        return isHardwareEnabled() && hardwareRecord;
    }

    public boolean isSaveEnabled() {
        return isHardwareEnabled() && hardwareSave;
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids taking the lock once the
     * instance exists.
     */
    public static HardwareSwitchAdapter getInstance() {
        if (instance == null) {
            synchronized (HardwareSwitchAdapter.class) {
                if (instance == null) {
                    instance = new HardwareSwitchAdapter();
                }
            }
        }
        return instance;
    }

    public void setConfigListener(ConfigListener l) {
        this.listener = l;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setRequestInterval(long requestInterval) {
        this.requestInterval = requestInterval;
    }

    /**
     * Below API 18 it returns before any network work and leaves the stored switches as they are;
     * isHardwareEnabled is false on such devices anyway.
     */
    public void init(int softId, boolean beta, Context ctx) {
        if(!isHardwareSupported()){
            if(logEnabled) {
                Log.d(TAG, "init AndroidVersion = " + Build.VERSION.SDK_INT + " < 18");
            }
            return;
        }
        boolean hasNetPermission = ContextChecker.isNetworkAvailable(ctx);
        if (logEnabled) {
            Log.d(TAG, "init canNetwork = " + hasNetPermission
                    + " HardwareEncode = " + hardwareEncode
                    + " HardwareImport = " + hardwareImport
                    + " HardwareRecord = " + hardwareRecord
                    + " HardwareSave = " + hardwareSave
                    + " AR = " + ar
                    + " LiveAR = " + liveAr
                    + " Fabby = " + variousBackground);
        }
        // A fetch needs both the network check and the elapsed interval to pass.
        if (hasNetPermission && isNeedRequest()) {
            // A new thread starts for each qualifying call. Two calls close together can both pass
            // isNeedRequest before either fetch saves its timestamp.
            new Thread(new ConfigFetchTask(this, softId, beta)).start();
        }
    }

    /**
     * Blocking call made on ConfigFetchTask's thread. It returns the body text on a 2xx response
     * and an empty string otherwise.
     */
    final String fetchConfigJson(int softId, boolean beta) {
        String content = "";
        // The chosen base URL passes through DebugSwitch.serverUrl before the device, softid and
        // osversion query parameters are appended.
        StringBuilder logBuilder = new StringBuilder(DebugSwitch.serverUrl(beta ? BETA_URL : ONLINE_URL));
        logBuilder.append("?")
                .append(KEY_DEVICE)
                .append("=")
                .append(Build.MODEL)
                .append("&")
                .append(KEY_SOFTID)
                .append("=")
                .append(softId)
                .append("&")
                .append(KEY_OSVERSION)
                .append("=")
                .append(Build.VERSION.SDK_INT);
        if(logEnabled) {
            Log.d(TAG, logBuilder.toString());
        }
        Request req = new Request.Builder().url(logBuilder.toString()).build();
        try {
            // execute blocks the calling thread. An IOException is caught and leaves content
            // empty.
            Response response = httpClient.newCall(req).execute();
            if (response.isSuccessful()) {
                // string() reads the whole body; a non-2xx response leaves content empty.
                content = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(logEnabled){
            Log.d(TAG, content);
        }
        return content;
    }

    /**
     * ConfigFetchTask calls this on its worker thread with the raw JSON body after a successful
     * update.
     */
    public interface ConfigListener {
        void onConfigUpdated(String configData);
    }
}
