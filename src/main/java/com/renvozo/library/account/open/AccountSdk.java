package com.renvozo.library.account.open;

import android.app.Activity;
import android.text.TextUtils;

import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.bean.AccountSdkCheckOfflineBean;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.util.AccountCache;
import com.renvozo.library.account.util.AccountTokenStorage;
import com.renvozo.library.log.PreferenceUtils;

/**
 * The account SDK's entry point: the app's client id and secret, the signed-in account's token,
 * the account server's host for the environment, the device-info collection switches, and the
 * pages of the account web UI.
 */
public final class AccountSdk {

    /** Hears whether the account was signed out because it signed in elsewhere. */
    public interface OfflineCallback {
        void onOffline(AccountSdkCheckOfflineBean bean);

        void onNotOffline();

        void onError(Exception e);
    }

    private static final String SDK_VERSION = "2.9.2.3";
    private static final String PREFS = "AccountSdk";
    private static final String KEY_ALLOW_COLLECT = "allow_collect";
    private static final String KEY_USER_COLLECT = "user_collect";
    private static final String KEY_CACHED_COLLECT = "cached_collect";
    private static final int NOT_SET = -1;

    private static final AccountSdkParams PARAMS = new AccountSdkParams();

    private static OnWebAccountListener onWebAccountListener;
    private static Object tokenListener;

    private AccountSdk() {
    }

    public static AccountSdkConfig getConfig() {
        return PARAMS.getConfig();
    }

    public static String getClientId() {
        return PARAMS.getClientId();
    }

    public static String getClientSecret() {
        return PARAMS.getClientSecret();
    }

    /** The key of the web UI module. */
    public static String getClientKey() {
        return AccountSdkParams.WEB_UI_NAME;
    }

    public static String getModuleName() {
        return AccountSdkParams.WEB_UI_NAME;
    }

    public static int getModuleVersion() {
        return AccountSdkParams.WEB_UI_VERSION_CODE;
    }

    public static String getChannelId() {
        return PARAMS.getChannel();
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** 0 is the release server, 1 the pre-release and 2 the beta server. */
    public static int getEnvironment() {
        return PARAMS.getPageType();
    }

    public static String getApiHost() {
        return PARAMS.getWebUrl();
    }

    public static String getApiBaseUrl() {
        return PARAMS.getWebUrl();
    }

    public static String getHost() {
        return PARAMS.getWebUrl();
    }

    public static boolean isDebugEnabled() {
        return PARAMS.isWriteLog();
    }

    /** E-mail login, the sign-up shortcut for registered phones and signatures bound to the app's
     * context are options of the SDK's configuration; this app sets none of them. */
    public static boolean isEmailLoginSupported() {
        return false;
    }

    public static boolean isIgnoreAlreadyRegistered() {
        return false;
    }

    public static boolean isSigWithContext() {
        return false;
    }

    /** The account SDK is off until the app's client id is configured. */
    public static boolean isAccountDisabled() {
        return TextUtils.isEmpty(getClientId());
    }

    public static String getAccessToken() {
        return getAccessToken(getClientId());
    }

    public static String getAccessToken(String clientId) {
        return PARAMS.parseAccessToken(clientId);
    }

    public static boolean isLogin() {
        return AccountTokenStorage.isLoggedIn(AccountTokenStorage.getCachedLoginBean(getClientId()));
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static String getUid() {
        AccountSdkLoginConnectBean bean = AccountTokenStorage.getCachedLoginBean(getClientId());
        return bean == null ? "" : bean.getId_ex();
    }

    public static void clearHistoryUser() {
        AccountCache.clearHistoryUser();
    }

    public static OnWebAccountListener getOnWebAccountListener() {
        return onWebAccountListener;
    }

    public static Object getTokenListener() {
        return tokenListener;
    }

    /** The server's switch for collecting device info, applied while the user has made no choice. */
    public static void setAllowCollect(boolean allow) {
        PreferenceUtils.putBoolean(PREFS, KEY_ALLOW_COLLECT, allow);
    }

    public static boolean isDeviceInfoAllowed() {
        return PreferenceUtils.getBoolean(PREFS, KEY_ALLOW_COLLECT, false);
    }

    public static boolean shouldApplyCollectConfig() {
        return !isCustomDeviceInfoSwitch();
    }

    /** The signed-in user's own choice, kept under the user's id. */
    public static void saveCollectionAllowed(boolean allow) {
        PreferenceUtils.putInt(PREFS, KEY_USER_COLLECT + getUid(), allow ? 1 : 0);
    }

    /** The choice made while signed out. */
    public static void cacheCollectionAllowed(boolean allow) {
        PreferenceUtils.putInt(PREFS, KEY_CACHED_COLLECT, allow ? 1 : 0);
    }

    private static int userCollectChoice() {
        int choice = isLoggedIn() ? PreferenceUtils.getInt(PREFS, KEY_USER_COLLECT + getUid(), NOT_SET) : NOT_SET;
        return choice != NOT_SET ? choice : PreferenceUtils.getInt(PREFS, KEY_CACHED_COLLECT, NOT_SET);
    }

    public static boolean isCustomDeviceInfoSwitch() {
        return userCollectChoice() != NOT_SET;
    }

    public static boolean isCustomDeviceInfoAllowed() {
        return userCollectChoice() == 1;
    }

    /** Opens the page of the account web UI at the given route (such as "#/client/dispatch?..."). */
    public static void openPage(Activity activity, String route) {
        AccountWebHelper.openWebUi(PARAMS, activity, AccountSdkWebViewActivity.buildUrl(route), false);
    }

    public static void openAppealPage(Activity activity, String route) {
        openPage(activity, route);
    }

    /** Opens the web UI's login page; phoneParam is empty or "&phone=…". */
    public static void openLoginPage(Activity activity, String phoneParam) {
        openPage(activity, "#/client/dispatch?action=login" + phoneParam);
    }

    public static void openAccountCenter(Activity activity) {
        openPage(activity, "#/client/dispatch?action=account_center");
    }
}
