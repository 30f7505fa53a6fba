/*
 * Holds Hubble's settings in two kinds of storage. Static flags (strictMode, debugEnabled,
 * reportEnabled, uploadEnabled, buildConnection) are process-wide and shared by every instance.
 * Per-instance fields hold host, uid, interval, app version, switch and crash-report flags. Most
 * setters return this for chaining; setHost does not. Setting a static flag through any instance
 * changes it for all, and the three-argument constructor also overwrites strictMode and
 * debugEnabled. Two setters write straight into Hubble: setHubbleDebug and setExtraTags.
 * ConfigCallback can change buildConnection from server config.
 */
package com.renvozo.hubble;

import android.util.AndroidRuntimeException;

/**
 * Hubble Options.
 */
public class HubbleOptions {

    public static final String NETWORK_TYPE = HubbleConstants.NETWORK;
    public static final String VERSION_NAME = HubbleConstants.VERSION_NAME;

    static boolean strictMode;    //是否做严格检查（是否检查uid的合法性）
    static boolean debugEnabled;    //是否设置为调试模式.
    static boolean reportEnabled; //是否需要上报，默认不需要.
    static boolean uploadEnabled; //是否极端上传，默认关闭.
    static boolean buildConnection = true;  //是否需要替换连接为自定义连接，默认为true.

    /**
     * 3 × 60 × 1000 = 180,000 ms; public, static and not final, so any code can reassign it.
     */
    public static long DEFAULT_WINDOW_MILLIS = 3 * 60 * 1000;

    long intervalMillis = HubbleConstants.INTERVAL_MILLIS;

    String host;

    String uid = "";

    String appVersion = "";

    boolean switchOn = false;

    boolean crashReport = false;

    public HubbleOptions(String host, boolean strictMode, boolean debugEnabled) {
        this.host = host;
        HubbleOptions.strictMode = strictMode;
        HubbleOptions.debugEnabled = debugEnabled;
    }

    public static boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public static boolean isStrictMode() {
        return strictMode;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Leaves the static flags untouched and sets uid and host to null, unlike the "" defaults the
     * other constructor keeps for uid.
     */
    public HubbleOptions() {
        intervalMillis = HubbleConstants.INTERVAL_MILLIS;
        uid = null;
        switchOn = false;
        host = null;
    }

    /**
     * 设置上报间隔，如果小于 60s，则使用 60s.
     *
     * @param millis 上报间隔，单位毫秒
     * @return HubbleOptions
     */
    public HubbleOptions setIntervalMillis(long millis) {
        // Raises short intervals to the minimum: 30000 becomes 60000, while 120000 stays 120000.
        intervalMillis = Math.max(HubbleConstants.INTERVAL_MILLIS, millis);
        return this;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public HubbleOptions setUid(String uid) {
        // null, "0" and "-1" throw in strict mode; otherwise they are stored as "". For example,
        // setUid("0") with strictMode false leaves uid equal to "".
        if (uid == null || "0".equals(uid) || "-1".equals(uid)) {
            if (strictMode) {
                throw new AndroidRuntimeException("Please input valid uid or empty string '\"\"'. '0' or '-1' is forbidden.");
            }
            uid = "";
        }
        this.uid = uid;
        return this;
    }

    public HubbleOptions setDebugEnabled(boolean enable) {
        debugEnabled = enable;
        return this;
    }

    public HubbleOptions setSwitchOn(boolean on) {
        this.switchOn = on;
        return this;
    }

    public HubbleOptions setReportEnabled(boolean enable) {
        reportEnabled = enable;
        return this;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public HubbleOptions setAppVersion(String version) {
        this.appVersion = version;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getHost() {
        return host;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Sets Hubble.debug, which is separate from the debugEnabled flag above.
     */
    public HubbleOptions setHubbleDebug(boolean enable) {
        Hubble.debug = enable;
        return this;
    }

    public boolean isCrashReport() {
        return crashReport;
    }

    /**
     * Tags go to Hubble.addWhitelist immediately and are not kept in this instance.
     */
    public HubbleOptions setExtraTags(String... args) {
        Hubble.addWhitelist(args);
        return this;
    }

    /**
     * 设置是否极端上传。
     *
     * @param enable true，开启
     * @return HubbleOptions
     */
    public HubbleOptions setUploadEnabled(boolean enable) {
        uploadEnabled = enable;
        return this;
    }

    public HubbleOptions setBuildConnection(boolean enable) {
        buildConnection = enable;
        return this;
    }

    public static boolean isBuildConnectionEnabled() {
        return buildConnection;
    }

    /**
     * 是否开启crash上报
     *
     * @param report default is false
     * @return HubbleOptions
     */
    public HubbleOptions setCrashReport(boolean report) {
        this.crashReport = report;
        return this;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }
}
