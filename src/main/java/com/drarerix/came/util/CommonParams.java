/*
 * Builds the header and parameter maps sent with requests to the app's servers. Headers come from
 * getHeaders(), which several methods return as is or wrap for OkHttp. Parameters start with
 * getParams(), buildParams(own) lays the caller's entries over them, and buildParams(path, own)
 * then adds the account token; ApiRequest.post uses that last form. Each call builds fresh maps,
 * so a caller may change what it gets.
 */
package com.drarerix.came.util;

import android.content.Context;
import android.os.Build;

import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.statistics.AnalyticsAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;

/**
 * The headers and parameters that every request to the app's servers carries: app, version,
 * system, device, language, country, the analytics device id and the account token.
 */
public class CommonParams {

    /**
     * Sent twice: as the app-id header and as the app_id parameter.
     */
    public static final String APP_ID = "104";

    public static String getVersionName() {
        return DebugSwitch.getAppVersion(BaseApplication.getApplication());
    }

    /** The account's access token, or "" when nobody is logged in. */
    public static String getToken() {
        String token = AccountSdk.getAccessToken(AccountSdk.getClientId());
        return token == null ? "" : token;
    }

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>(8);
        headers.put("app-id", APP_ID);
        headers.put("app-version", getVersionName());
        headers.put("os-type", "android");
        headers.put("os-version", Build.VERSION.RELEASE);
        headers.put("device-model", Build.MODEL == null ? "" : Build.MODEL);
        // Locale.toString() gives forms such as "en_US", or just "en" when the locale has no
        // country.
        headers.put("accept-language", Locale.getDefault().toString());
        return headers;
    }

    public static Map<String, String> getCommonHeaders() {
        return getHeaders();
    }

    public static Map<String, String> get() {
        return getHeaders();
    }

    /**
     * The same headers as getHeaders(), as an OkHttp Headers object.
     */
    public static Headers getCommonOkHttpHeaders() {
        return Headers.of(getHeaders());
    }

    /** The common parameters, then the request's own, which win on the same key. */
    public static Map<String, String> getParams(Context context) {
        Map<String, String> params = new HashMap<>(16);
        params.put("app_id", APP_ID);
        params.put("version", getVersionName());
        params.put("os_type", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("device", Build.MODEL == null ? "" : Build.MODEL);
        params.put("language", Locale.getDefault().toString());
        params.put("country_code", DeviceUtil.getCountryCode(context));
        // A null id from the analytics agent goes out as an empty string.
        String gid = AnalyticsAgent.scheduleSetAdId();
        params.put("gid", gid == null ? "" : gid);
        return params;
    }

    public static Map<String, String> buildParams(Map<String, String> own) {
        Map<String, String> params = getParams(BaseApplication.getApplication());
        // own may be null; then only the common parameters go out.
        if (own != null) {
            params.putAll(own);
        }
        return params;
    }

    public static Map<String, String> buildParams(String path, Map<String, String> own) {
        Map<String, String> params = buildParams(own);
        // Put after the caller's entries, so access_token holds the account token ("" when logged
        // out) even if own carried a value for that key.
        params.put("access_token", getToken());
        return params;
    }

    public static Map<String, String> buildRequestParams(String url, Map<String, String> own) {
        return buildParams(url, own);
    }
}
