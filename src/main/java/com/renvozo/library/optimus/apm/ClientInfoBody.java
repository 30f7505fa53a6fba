/*
 * Builds the client-info JSON string from an ApmParams and a log type. initDeviceInfo runs first
 * so the getters read filled values. Each key then gets its value in a fixed order inside one try
 * block, and the object is returned as text.
 */
package com.renvozo.library.optimus.apm;

import android.os.Build;

import com.renvozo.library.optimus.apm.device.ApmLog;

import org.json.JSONObject;

public class ClientInfoBody {

    /**
     * JSON key names of the client-info object; renaming one changes the JSON produced.
     */
    private static final String KEY_LOG_TYPE        ="logType";
    private static final String KEY_APP_KEY         ="appKey";
    private static final String KEY_APP_VERSION     ="appVersion";
    private static final String KEY_SDK_TYPE        ="sdkType";
    private static final String KEY_SDK_VERSION     ="sdkVersion";
    private static final String KEY_IMEI            ="imei";
    private static final String KEY_ICCID           ="iccid";
    private static final String KEY_DEVICE_MODEL    ="deviceModel";
    private static final String KEY_RESOLUTION      ="resolution";
    private static final String KEY_CHANNEL         ="channel";
    private static final String KEY_CARRIER         ="carrier";
    private static final String KEY_NETWORK         ="network";
    private static final String KEY_OS_TYPE         ="osType";
    private static final String KEY_OS_VERSION      ="osVersion";
    private static final String KEY_OS_VERSION_CODE ="osVersionCode";
    private static final String KEY_LANGUAGE        ="language";
    private static final String KEY_COUNTRY         ="country";
    private static final String KEY_CITY            ="city";
    private static final String KEY_MAC_ADDR        ="macAddr";
    private static final String KEY_UID             ="uid";
    private static final String KEY_GID             ="gid";
    private static final String KEY_TOKEN           ="token";
    private static final String KEY_DEVICE_ID       ="deviceId";
    private static final String KEY_TIMEZONE        ="timezone";
    private static final String KEY_LONGITUDE       ="longitude";
    private static final String KEY_LATITUDE        ="latitude";
    private static final String KEY_PACKAGE_NAME    ="packageName";
    private static final String KEY_LAST_UPLOAD_TIME="lastUploadTime";
    private static final String KEY_ADVERTISING_ID  ="advertisingId";

    /**
     * A Throwable from any getter or put stops the filling and is logged, but the keys written so
     * far are still returned, so the result may be partial; with none written it is "{}".
     */
    static String buildClientInfoBody(ApmParams params, String logType) {
        JSONObject json = new JSONObject();
        // Called on each build, before any getter is read.
        params.initDeviceInfo();
        try {
            json.put(KEY_LOG_TYPE, logType);
            json.put(KEY_APP_KEY, params.getAppKey());
            json.put(KEY_APP_VERSION, params.getVersionCode());
            // sdkType and osType are fixed strings. osVersion and osVersionCode come from
            // Build.VERSION, as the release string and the SDK_INT number.
            json.put(KEY_SDK_TYPE, "android");
            json.put(KEY_SDK_VERSION, "2.0.2");
            json.put(KEY_IMEI, params.getImei());
            json.put(KEY_ICCID, params.getImsi());
            json.put(KEY_DEVICE_MODEL, params.getModel());
            json.put(KEY_RESOLUTION, params.getAppVersion());
            json.put(KEY_CHANNEL, params.getChannel());
            json.put(KEY_CARRIER, params.getMacAddress());
            json.put(KEY_NETWORK, params.getDeviceId());
            json.put(KEY_OS_TYPE, "android");
            json.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
            json.put(KEY_OS_VERSION_CODE, Build.VERSION.SDK_INT);
            json.put(KEY_LANGUAGE, params.getCpuInfo());
            json.put(KEY_COUNTRY, params.getSdkVersion());
            json.put(KEY_CITY, params.getAppVersionName());
            json.put(KEY_MAC_ADDR, params.getNetworkType());
            json.put(KEY_UID, params.getReportId());
            json.put(KEY_GID, params.getUploadToken());
            json.put(KEY_TOKEN, params.getAppSecret());
            json.put(KEY_DEVICE_ID, params.getAppSignature());
            json.put(KEY_TIMEZONE, params.getAbi());
            json.put(KEY_LONGITUDE, params.getBuildId());
            json.put(KEY_LATITUDE, params.getSessionId());
            json.put(KEY_PACKAGE_NAME, params.getPackageName());
            json.put(KEY_LAST_UPLOAD_TIME, params.getUserId());
            json.put(KEY_ADVERTISING_ID, params.getAppName());
        } catch (Throwable e) {
            ApmLog.error("buildClientInfoBody error.", e);
        }

        return json.toString();
    }
}
