/*
 * Builds and signs request parameters for the account SDK's HTTP calls. addSignParams,
 * buildSigMessage and appendSignToUrl share one scheme: they put the optional access token into
 * the caller's map, pass the map's values and the url path to SigEntity.generatorSig, then remove
 * the token again. addSignedParams wraps addSignParams and copies the result into an HttpRequest.
 * buildCommonParams gathers client, device and region fields, and consent flags gate the device
 * identifiers. getHttpClient lazily creates one HttpClientManager that all callers share.
 */
package com.renvozo.library.account.util;

import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.webauth.AccountSdkSigMessage;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.secret.SigEntity;

import java.util.HashMap;

public class ApiRequestUtils {

    /**
     * Map key under which the access token is inserted only while signing, so the signature covers
     * the token but these methods never leave it in the map.
     */
    private static final String accessTokenHeader = "Access-Token";

    private static final String signAppId = "YOUR_SIGN_APP_ID";

    /**
     * Host and path fields are public and non-final, so any code can reassign them at runtime.
     */
    public static String preApiHost = "http://preapi.example";
    public static String betaApiHost = "http://betaapi.example";
    public static String apiHost = "https://api.example";

    public static String gPreApiHost = "http://gpreapi.example";
    public static String betaDashApiHost = "http://beta-api.example";
    public static String gApiHost = "https://gapi.example";

    public static String refreshTokenPath = "/oauth/refresh_token.json";
    public static String grantByClientPath = "/oauth/grant_by_client.json";
    public static String webViewAuthListPath = "/api/web_view_auth/auth_list.json";
    public static String accessTokenPath = "/api/oauth/access_token.json";
    public static String confirmAgeInfoPath = "/users/get_confirm_age_info.json";
    public static String loginVerifyCodePath = "/common/login_verify_code.json";
    public static String oauthAccessTokenPath = "/oauth/access_token.json";
    public static String checkOfflinePath = "/account/check_offline.json";

    public static String appConfigPath = "/init/get_app_config.json";
    public static String logoutPath = "/users/logout.json";

    public static String textVerifyCodePath = "/common/text_verify_code.json";
    public static String phoneRegisteredPath = "/common/is_phone_registered.json";
    public static String assocPhonePath = "/account/assoc_phone.json";
    public static String bindPhonePath = "/account/bind_phone.json";

    /**
     * Volatile so that the double-checked creation in getHttpClient hands other threads a fully
     * built instance.
     */
    private static volatile HttpClientManager httpClient;

    /**
     * Signs params first, then copies every entry into the query string when toGetPath is true, or
     * into the body otherwise. The copied entries include sig, sigVersion and sigTime. params must
     * not be null, and an empty map adds nothing and gets no signature.
     */
    public static void addSignedParams(HttpRequest request, boolean toGetPath, String accessToken, HashMap<String, String> params) {
        addSignParams(request.getUrl(), accessToken, params);
        for (String key : params.keySet()) {
            if (toGetPath) {
                request.addQuery(key, params.get(key));
            } else {
                request.addParam(key, params.get(key));
            }
        }
    }

    /**
     * Changes params in place: it gains sig, sigVersion and sigTime and otherwise ends as it
     * started. An empty url or a null or empty map returns without signing.
     */
    public static void addSignParams(String url, String accessToken, HashMap<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return;
        }
        boolean keepAccessToken = false;
        if (!TextUtils.isEmpty(accessToken)) {
            params.put(accessTokenHeader, accessToken);
            keepAccessToken = true;
        }
        // Values come in HashMap iteration order, not insertion order, and include the access
        // token when one was given.
        String[] paramValues = params.values().toArray(new String[0]);
        String host = Uri.parse(url).getHost();
        //获取从http域名后的完整path
        String urlPath = url;
        if (!TextUtils.isEmpty(host)) {
            int index = url.indexOf("/", url.indexOf(host) + host.length());
            if ((index + 1) <= url.length()) {
                urlPath = url.substring(index + 1);
            }
        }
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logDebug("addParamsSignHashMap url = " + url + " urlPath = " + urlPath);
        }

        SigEntity sigEntity;
        // The SDK switch decides whether the application context is also handed to the signer.
        if (AccountSdk.isSigWithContext()) {
            sigEntity = SigEntity.generatorSig(urlPath, paramValues, signAppId, BaseApplication.getApplication());
        } else {
            sigEntity = SigEntity.generatorSig(urlPath, paramValues, signAppId);
        }
        params.put("sig", sigEntity.sig);
        params.put("sigVersion", sigEntity.sigVersion);
        params.put("sigTime", sigEntity.sigTime);

        // Removing the token after signing leaves only the sig fields as added entries, so a
        // caller that sends the map does not send the token as a parameter.
        if (keepAccessToken) {
            params.remove(accessTokenHeader);
        }
    }

    /**
     * Signs the same way as addSignParams and also records the path, the joined values, sig and
     * sigTime in an AccountSdkSigMessage. Returns null without signing for an empty url or a null
     * or empty map.
     */
    public static AccountSdkSigMessage buildSigMessage(String url, String accessToken, HashMap<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return null;
        }
        AccountSdkSigMessage sigMessage = new AccountSdkSigMessage();
        boolean keepAccessToken = false;
        if (!TextUtils.isEmpty(accessToken)) {
            params.put(accessTokenHeader, accessToken);
            keepAccessToken = true;
        }
        String[] paramValues = params.values().toArray(new String[0]);
        String host = Uri.parse(url).getHost();
        //获取从http域名后的完整path
        String urlPath = url;
        if (!TextUtils.isEmpty(host)) {
            int index = url.indexOf("/", url.indexOf(host) + host.length());
            if ((index + 1) <= url.length()) {
                urlPath = url.substring(index + 1);
            }
        }
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logDebug("addParamsSignHashMap url = " + url + " urlPath = " + urlPath);
        }
        sigMessage.setPath(urlPath);

        // Each value is followed by a comma, so values a and b give "a,b," with a trailing comma.
        // The token value is included when one was passed.
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : paramValues) {
            stringBuilder.append(s);
            stringBuilder.append(",");
        }
        sigMessage.setParam_str(stringBuilder.toString());


        SigEntity sigEntity;
        if (AccountSdk.isSigWithContext()) {
            sigEntity = SigEntity.generatorSig(urlPath, paramValues, signAppId, BaseApplication.getApplication());
        } else {
            sigEntity = SigEntity.generatorSig(urlPath, paramValues, signAppId);
        }
        params.put("sig", sigEntity.sig);
        params.put("sigVersion", sigEntity.sigVersion);
        params.put("sigTime", sigEntity.sigTime);

        sigMessage.setSig(sigEntity.sig);
        sigMessage.setSigTime(sigEntity.sigTime);

        if (keepAccessToken) {
            params.remove(accessTokenHeader);
        }
        return sigMessage;
    }

    /**
     * Overwrites any existing client_id entry; params must not be null.
     */
    public static void putClientId(HashMap<String, String> params, String clientId) {
        params.put("client_id", clientId);
    }

    /**
     * Returns a new map on each call. client_id, client_channel_id and client_language are set
     * only when non-empty, while version, sdk_version, os_type, gid and is_eu are always put.
     */
    public static HashMap<String, String> buildCommonParams(String clientId) {
        HashMap<String, String> commonParams = new HashMap<String, String>();
        if (!TextUtils.isEmpty(clientId)) {
            commonParams.put("client_id", clientId);
        }
        commonParams.put("version", DeviceInfoUtils.getVersion());
        commonParams.put("sdk_version", AccountSdk.getSdkVersion());
        commonParams.put("os_type", "android");
        commonParams.put("gid", DeviceInfoUtils.getGid());
        String channelId = AccountSdk.getChannelId();
        if (!TextUtils.isEmpty(channelId)) {
            commonParams.put("client_channel_id", channelId);
        }
        String language = AccountLanauageUtil.getLanguageTag();
        if (!TextUtils.isEmpty(language)) {
            commonParams.put("client_language", language);
        }
        if (!DeviceInfoUtils.isEu()) {
            commonParams.put("is_eu", "0");
        } else {
            commonParams.put("is_eu", "1");
        }

        // When the custom device-info switch is on, the custom allowance decides; otherwise the
        // SDK's default allowance does.
        boolean isGrayReleaseOpen = false;
        if (AccountSdk.isCustomDeviceInfoSwitch()) {
            isGrayReleaseOpen = AccountSdk.isCustomDeviceInfoAllowed();
        } else {
            isGrayReleaseOpen = AccountSdk.isDeviceInfoAllowed();
        }

        // Only EU devices are gated. With the flag false, the map is returned before any hardware
        // or network identifiers are added, while non-EU devices get them whatever the flag says.
        if (DeviceInfoUtils.isEu()) {
            if (!isGrayReleaseOpen) {
                return commonParams;
            }
        }

        // Each identifier is added only when its lookup returns a non-empty string, so an
        // unavailable value leaves its key absent.
        String iccid = DeviceInfoUtils.getIccid(BaseApplication.getApplication(), "");
        if (!TextUtils.isEmpty(iccid)) {
            commonParams.put("iccid", iccid);
        }
        String imei = DeviceInfoUtils.getImei(BaseApplication.getApplication(), "");
        if (!TextUtils.isEmpty(imei)) {
            commonParams.put("imei", imei);
        }
        String android_id = DeviceInfoUtils.getAndroidId(BaseApplication.getApplication());
        if (!TextUtils.isEmpty(android_id)) {
            commonParams.put("android_id", android_id);
        }
        String model = DeviceInfoUtils.getModel();
        if (!TextUtils.isEmpty(model)) {
            commonParams.put("client_model", model);
        }
        String macAddr = DeviceInfoUtils.getMacAddress(BaseApplication.getApplication());
        if (!TextUtils.isEmpty(macAddr)) {
            commonParams.put("mac", macAddr);
        }
        String network = DeviceInfoUtils.getNetworkType(BaseApplication.getApplication());
        if (!TextUtils.isEmpty(network)) {
            commonParams.put("client_network", network);
        }
        String operator = DeviceInfoUtils.getOperator(BaseApplication.getApplication());
        if (!TextUtils.isEmpty(operator)) {
            commonParams.put("client_operator", operator);
        }
        String os_name = DeviceInfoUtils.getOsName();
        if (!TextUtils.isEmpty(os_name)) {
            commonParams.put("client_os", os_name);
        }
        return commonParams;
    }

    /**
     * The first check skips the lock once the client exists. The second check, inside the lock,
     * stops two threads that both saw null from each building a client.
     */
    public static HttpClientManager getHttpClient() {
        if (httpClient == null) {
            synchronized (HttpClientManager.class) {
                if (httpClient == null) {
                    httpClient = new HttpClientManager();
                }
            }
        }
        return httpClient;
    }

    public static HashMap<String, String> getCommonParams() {
        return buildCommonParams(AccountSdk.getClientId());
    }

    /**
     * Signs like addSignParams but returns the url with sig, sigVersion and sigTime appended. The
     * params themselves are not added to the url. An empty url or a null or empty map returns the
     * url unchanged.
     */
    public static String appendSignToUrl(String url, String accessToken, HashMap<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        boolean keepAccessToken = false;
        if (!TextUtils.isEmpty(accessToken)) {
            params.put(accessTokenHeader, accessToken);
            keepAccessToken = true;
        }
        String[] paramValues = params.values().toArray(new String[0]);
        String path = Uri.parse(url).getPath();
        String urlPath = url;
        if (!TextUtils.isEmpty(path)) {
            urlPath = path.substring(1);
        }
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logDebug("addParamsSign2GetUrlSuffix url = " + url + " urlPath = " + urlPath);
        }
        SigEntity sigEntity;
        if (AccountSdk.isSigWithContext()) {
            sigEntity = SigEntity.generatorSig(urlPath, paramValues, signAppId, BaseApplication.getApplication());
        } else {
            sigEntity = SigEntity.generatorSig(urlPath, paramValues, signAppId);
        }

        // Appends with '&', so the url is expected to already carry a query string.
        url += "&sig=" + sigEntity.sig + "&sigVersion=" + sigEntity.sigVersion + "&sigTime=" + sigEntity.sigTime;
        if (keepAccessToken) {
            params.remove(accessTokenHeader);
        }
        return url;
    }
}
