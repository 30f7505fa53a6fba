/*
 * Stores account login tokens per client id in the ACCOUNT_TABLE SharedPreferences file, under
 * keys made of a fixed prefix plus the client id. Access and refresh token strings go through
 * cryptToken with true when written and false when read. Suggested info, user and uid are kept
 * under single shared keys for the whole account. Saving or updating a login also pushes the
 * encrypted access token, with the main client id from AccountSdk.getClientId(), to
 * AccountSSOHelper, and most paths also write it to the web cookie through WebAuthManager.
 * getCachedLoginBean keeps one static bean for one client id. Every write or clear sets
 * cacheInvalid so the next cached read reloads from preferences. The list of client ids lives
 * apart in a second preferences file.
 */
package com.renvozo.library.account.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountModuleClientBean;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.sso.AccountSSOBean;
import com.renvozo.library.account.sso.AccountSSOHelper;
import com.renvozo.library.account.token.TokenCleaner;
import com.renvozo.library.account.webauth.WebAuthManager;
import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * account sdk token存储
 */
public class AccountTokenStorage {
    /**
     * Unsuffixed keys (this one and refreshTokenKey, refreshExpiresKey, expiresKey) are read only
     * by restoreLegacyToken; only tokenKey is reset, by clearLegacyToken.
     */
    private static final String tokenKey = "PREFERENCES_KEY_TOKEN";
    /**
     * Per-client keys append the client id, for example "PREFERENCES_KEY_TOKEN_" + "abc"; a null
     * id yields the suffix "null".
     */
    private static final String tokenKeyPrefix = "PREFERENCES_KEY_TOKEN_";
    private static final String webviewTokenKeyPrefix = "PREFERENCES_KEY_WEBVIEW_TOKEN_";
    private static final String refreshTokenKey = "PREFERENCES_KEY_REFRESH_TOKEN";
    private static final String refreshTokenKeyPrefix = "PREFERENCES_KEY_REFRESH_TOKEN_";
    private static final String refreshExpiresKey = "PREFERENCES_KEY_REFRESH_EXPIRES";
    private static final String refreshExpiresKeyPrefix = "PREFERENCES_KEY_REFRESH_EXPIRES_";
    private static final String expiresKey = "PREFERENCES_KEY_EXPIRES";
    private static final String expiresKeyPrefix = "PREFERENCES_KEY_EXPIRES_";
    /**
     * Refresh time has only a per-client key; the legacy restore path never sets it.
     */
    private static final String refreshTimeKeyPrefix = "PREFERENCES_KEY_REFRESH_TIME_";
    /**
     * These three keys have no client suffix, so every client shares one value and the last writer
     * wins.
     */
    private static final String suggestInfoKey = "PREFERENCES_KEY_SUGGEST_INFO";
    private static final String userKey = "PREFERENCES_KEY_USER";
    private static final String uidKey = "PREFERENCES_KEY_UID";
    private static final String allClientsKey = "PREFERENCES_KEY_ALL_CLIENTS";
    private static final String accountTableName = "ACCOUNT_TABLE";
    private static final String clientsInfoTableName = "ACCOUNT_CLINETS_INFO_TABLE";
    /**
     * Used in seconds: as the stored refresh time when none is saved, and as the one-day window in
     * needsRefresh.
     */
    private static final long secondsPerDay = 86400;
    /**
     * The client the cached bean was loaded for; saveLoginInfo and getCachedLoginBean both assign
     * it.
     */
    private static String currentClientId;

    private static volatile AccountSdkLoginConnectBean cachedLoginBean;
    /**
     * Starts true, and every method that writes or clears tokens sets it, so the cached bean is
     * reloaded.
     */
    private static volatile boolean cacheInvalid = true;

    /**
     * 保存登录信息 每个client一份
     *
     * @param loginBean 指 AccountSdkLoginConnectBean 中access token & refresh token
     */
    public static void saveLoginInfo(@NonNull AccountSdkLoginConnectBean loginBean, String clientId) {
        final SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(accountTableName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        List<AccountModuleClientBean> moduleClients = loginBean.getModuleClients();
        // With module clients, the main client's tokens are stored under AccountSdk.getClientId()
        // no matter which clientId is passed, and each module client is stored under its own id.
        if (moduleClients != null && !moduleClients.isEmpty()) { //逐个保存
            //主token
            String mainClientId = AccountSdk.getClientId();
            String cryptedAccessToken = cryptToken(loginBean.getAccess_token(), true);
            editor.putString(tokenKeyPrefix + mainClientId, cryptedAccessToken);
            String cryptedWebviewToken = cryptToken(loginBean.getWebview_token(), true);
            editor.putString(webviewTokenKeyPrefix + mainClientId, cryptedWebviewToken);
            editor.putString(refreshTokenKeyPrefix + mainClientId, cryptToken(loginBean.getRefresh_token(), true));
            editor.putLong(refreshExpiresKeyPrefix + mainClientId, loginBean.getRefresh_expires_at());
            editor.putLong(expiresKeyPrefix + mainClientId, loginBean.getExpires_at());
            editor.putLong(refreshTimeKeyPrefix + mainClientId, loginBean.getRefresh_time());
            // In this branch the shared profile keys are written unconditionally; the else branch
            // writes them only for the main client.
            editor.putString(suggestInfoKey, loginBean.getSuggested_info_ex());
            editor.putString(userKey, loginBean.getUser_ex());
            editor.putString(uidKey, loginBean.getId_ex());

            //主token更新到SSO相关
            AccountSSOBean ssoBean = new AccountSSOBean();
            ssoBean.setAccess_token(cryptedAccessToken);
            ssoBean.setClient_id(cryptToken(AccountSdk.getClientId(), true));
            AccountSSOHelper.saveSsoBean(ssoBean);
            WebAuthManager.getInstance().writeAccessTokenToCookie(loginBean.getAccess_token(),
                    loginBean.getExpires_at(), loginBean.getWebview_token());

            // If two module clients share an id, the later one's puts replace the earlier one's in
            // the editor.
            for (int i = 0; i < moduleClients.size(); i++) {
                final AccountModuleClientBean client = moduleClients.get(i);
                final String clientIdInner = client.getClient_id();
                editor.putString(tokenKeyPrefix + clientIdInner, cryptToken(client.getAccess_token(), true));
                editor.putString(refreshTokenKeyPrefix + clientIdInner, cryptToken(client.getRefresh_token(), true));
                editor.putLong(refreshExpiresKeyPrefix + clientIdInner, client.getRefresh_expires_at());
                editor.putLong(expiresKeyPrefix + clientIdInner, client.getExpires_at());
                editor.putLong(refreshTimeKeyPrefix + clientIdInner, client.getRefresh_time());

                // Rewrites the caller's bean with the matching module client's tokens; the SSO and
                // cookie writes above have already used the main tokens, so they keep those
                // values.
                if (clientIdInner.equals(clientId)) {
                    loginBean.setAccess_token(client.getAccess_token());
                    loginBean.setRefresh_token(client.getRefresh_token());
                    loginBean.setExpires_at(client.getExpires_at());
                    loginBean.setRefresh_expires_at(client.getRefresh_expires_at());
                    loginBean.setRefresh_time(client.getRefresh_time());
                }
            }
        } else {
            // Without module clients, everything is keyed by the clientId argument, which may
            // differ from the main client.
            String cryptedAccessToken = cryptToken(loginBean.getAccess_token(), true);
            editor.putString(tokenKeyPrefix + clientId, cryptedAccessToken);
            editor.putString(refreshTokenKeyPrefix + clientId, cryptToken(loginBean.getRefresh_token(), true));
            editor.putLong(refreshExpiresKeyPrefix + clientId, loginBean.getRefresh_expires_at());
            editor.putLong(expiresKeyPrefix + clientId, loginBean.getExpires_at());
            editor.putLong(refreshTimeKeyPrefix + clientId, loginBean.getRefresh_time());
            // Checks clientId for null first, so a null id skips the shared profile keys instead
            // of throwing.
            if (clientId != null && clientId.equals(AccountSdk.getClientId())) {
                editor.putString(suggestInfoKey, loginBean.getSuggested_info_ex());
                editor.putString(userKey, loginBean.getUser_ex());
                editor.putString(uidKey, loginBean.getId_ex());
            }
            AccountSSOBean ssoBean = new AccountSSOBean();
            ssoBean.setAccess_token(cryptedAccessToken);
            ssoBean.setClient_id(cryptToken(AccountSdk.getClientId(), true));
            AccountSSOHelper.saveSsoBean(ssoBean);
            WebAuthManager.getInstance().writeAccessTokenToCookie(loginBean.getAccess_token(),
                    loginBean.getExpires_at(), loginBean.getWebview_token());
        }

        // apply() changes the in-memory preferences at once and writes to disk in the background,
        // so reads right after this see the new values.
        editor.apply();
        // The cache is invalidated once the values are written: the cookie writer above reads the
        // token meanwhile, and a bean cached then would keep the pre-login values.
        cacheInvalid = true;
        currentClientId = clientId;
    }

    /**
     * 更新指定client的token，并同步到SSO和网页cookie
     *
     * @param loginBean 更新刷新token
     */
    public static void updateAccessToken(@NonNull AccountSdkLoginConnectBean loginBean, String clientId) {
        // Invalidates before writing; a cached read made between this line and apply() would load
        // the old values and mark the cache valid again.
        cacheInvalid = true;
        final SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(accountTableName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String cryptedAccessToken = cryptToken(loginBean.getAccess_token(), true);
        // Writes the five per-client values only; the shared profile keys and the webview token
        // key are left as they were.
        editor.putString(tokenKeyPrefix + clientId, cryptedAccessToken);
        editor.putString(refreshTokenKeyPrefix + clientId, cryptToken(loginBean.getRefresh_token(), true));
        editor.putLong(refreshExpiresKeyPrefix + clientId, loginBean.getRefresh_expires_at());
        editor.putLong(expiresKeyPrefix + clientId, loginBean.getExpires_at());
        editor.putLong(refreshTimeKeyPrefix + clientId, loginBean.getRefresh_time());
        editor.apply();

        //主token更新到SSO相关
        AccountSSOBean ssoBean = new AccountSSOBean();
        ssoBean.setAccess_token(cryptedAccessToken);
        // Even when clientId names another client, the SSO record gets the main client id with
        // this client's access token.
        ssoBean.setClient_id(cryptToken(AccountSdk.getClientId(), true));
        AccountSSOHelper.saveSsoBean(ssoBean);
        WebAuthManager.getInstance().writeAccessTokenToCookie(loginBean.getAccess_token(), loginBean.getExpires_at(),
                loginBean.getWebview_token());
    }

    /**
     * 更新指定client的token，access token为空时不保存
     * 不清除其他字段数据
     */
    public static void updateAccessTokenIfNotEmpty(@NonNull AccountSdkLoginConnectBean loginBean, String clientId) {
        // An empty or null access token returns before anything is touched, so stored values and
        // the cache state stay as they were.
        if (TextUtils.isEmpty(loginBean.getAccess_token())) {
            return;
        }

        cacheInvalid = true;
        final SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(accountTableName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String cryptedAccessToken = cryptToken(loginBean.getAccess_token(), true);
        editor.putString(tokenKeyPrefix + clientId, cryptedAccessToken);
        editor.putString(refreshTokenKeyPrefix + clientId, cryptToken(loginBean.getRefresh_token(), true));
        editor.putLong(refreshExpiresKeyPrefix + clientId, loginBean.getRefresh_expires_at());
        editor.putLong(expiresKeyPrefix + clientId, loginBean.getExpires_at());
        editor.putLong(refreshTimeKeyPrefix + clientId, loginBean.getRefresh_time());
        // Unlike updateAccessToken, this path does not write the web cookie.
        editor.apply();

        //主token更新到SSO相关
        AccountSSOBean ssoBean = new AccountSSOBean();
        ssoBean.setAccess_token(cryptedAccessToken);
        ssoBean.setClient_id(cryptToken(AccountSdk.getClientId(), true));
        AccountSSOHelper.saveSsoBean(ssoBean);
    }

    /**
     * 读取低版本缓存中的主token信息，不存在时返回null
     * 低版本缓存中存在，一个主token和baseBean中的其他信息，现在改为每个client存自己的token信息
     */
    public static AccountSdkLoginConnectBean restoreLegacyToken() {
        final Context context = BaseApplication.getApplication();
        final SharedPreferences preferences = context.getSharedPreferences(accountTableName, Context.MODE_PRIVATE);
        // Legacy values are returned as stored and are never passed through cryptToken.
        String access_token = preferences.getString(tokenKey, "");
        if (TextUtils.isEmpty(access_token)) {
            AccountSdkLog.logDebug("No need to restore");
            return null;
        } else {
            // Refresh time is not set here, so it keeps whatever default the bean has.
            AccountSdkLoginConnectBean loginBean = new AccountSdkLoginConnectBean();
            loginBean.setAccess_token(access_token);
            loginBean.setRefresh_token(preferences.getString(refreshTokenKey, ""));
            loginBean.setRefresh_expires_at(preferences.getLong(refreshExpiresKey, 0));
            loginBean.setExpires_at(preferences.getLong(expiresKey, 0));
            loginBean.setSuggested_info_ex(preferences.getString(suggestInfoKey, ""));
            loginBean.setUser_ex(preferences.getString(userKey, ""));
            loginBean.setId_ex(preferences.getString(uidKey, ""));
            return loginBean;
        }
    }

    /**
     * 清空低版本缓存的主token
     */
    public static void clearLegacyToken() {
        final Context context = BaseApplication.getApplication();
        final SharedPreferences preferences = context.getSharedPreferences(accountTableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edittor = preferences.edit();
        // Writes an empty string instead of removing the key; restoreLegacyToken treats that as
        // nothing to restore, and the other legacy keys stay.
        edittor.putString(tokenKey, "");
        edittor.apply();
    }

    /**
     * 刷新指定client token
     *
     * @param loginBean 将刷新access token,refresh token
     */
    public static void refreshAccessToken(@NonNull AccountSdkLoginConnectBean loginBean, String clientId) {
        // Refresh does not write refresh_time, SSO or the cookie.
        // It sets cacheInvalid so cached readers reload the new tokens.
        AccountSdkLog.logDebug("refreshAccessToken start:" + clientId);
        // Writes four values; refresh_time keeps whatever value it had before.
        final SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(accountTableName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(tokenKeyPrefix + clientId, cryptToken(loginBean.getAccess_token(), true));
        editor.putString(refreshTokenKeyPrefix + clientId, cryptToken(loginBean.getRefresh_token(), true));
        editor.putLong(refreshExpiresKeyPrefix + clientId, loginBean.getRefresh_expires_at());
        editor.putLong(expiresKeyPrefix + clientId, loginBean.getExpires_at());
        editor.apply();
        cacheInvalid = true;
        AccountSdkLog.logDebug("refreshAccessToken end:" + clientId);
    }

    /**
     * 判断指定client是否存有oauth token
     */
    public static boolean hasStoredAccessToken(String client_id) {
        // Reads through loadLoginBean, bypassing the cache; the logged expiry check does not
        // affect the result.
        AccountSdkLoginConnectBean loginBean = loadLoginBean(client_id);
        AccountSdkLog.logDebug("oauth " + System.currentTimeMillis() + " " + loginBean
                .getExpires_at() + " " + (System.currentTimeMillis() / 1000 < loginBean.getExpires_at()));
        // True for any non-empty stored access token, even an expired one.
        return !TextUtils.isEmpty(loginBean.getAccess_token());
    }

    /**
     * 获取主信息
     * 加载指定clientId的token信息
     */
    public static AccountSdkLoginConnectBean loadLoginBean(String client_id) {
        // Builds a fresh bean on each call, so changing it does not affect storage or the cache.
        AccountSdkLoginConnectBean accessInfoBean = new AccountSdkLoginConnectBean();
        final Context context = BaseApplication.getApplication();
        // Opened in MODE_MULTI_PROCESS, unlike the other methods, which use MODE_PRIVATE.
        final SharedPreferences preferences = context.getSharedPreferences(accountTableName, Context.MODE_MULTI_PROCESS);
        accessInfoBean.setAccess_token(cryptToken(preferences.getString(tokenKeyPrefix + client_id, ""), false));
        accessInfoBean.setRefresh_token(cryptToken(preferences.getString(refreshTokenKeyPrefix + client_id, ""), false));
        accessInfoBean.setRefresh_expires_at(preferences.getLong(refreshExpiresKeyPrefix + client_id, 0));
        accessInfoBean.setExpires_at(preferences.getLong(expiresKeyPrefix + client_id, 0));
        // A missing refresh time reads as 86400. needsRefresh then compares 86400 with the current
        // epoch seconds, gets a negative difference and returns true.
        accessInfoBean.setRefresh_time(preferences.getLong(refreshTimeKeyPrefix + client_id, secondsPerDay));
        accessInfoBean.setSuggested_info_ex(preferences.getString(suggestInfoKey, ""));
        accessInfoBean.setUser_ex(preferences.getString(userKey, ""));
        accessInfoBean.setId_ex(preferences.getString(uidKey, ""));
        return accessInfoBean;
    }

    /**
     * 检查refresh token 是否存在
     *
     * @return true 存在，false不存在
     */
    public static boolean hasRefreshToken(AccountSdkLoginConnectBean loginBean) {
        if (loginBean == null) {
            return false;
        } else {
            return !TextUtils.isEmpty(loginBean.getRefresh_token());
        }
    }

    /**
     * 获取指定client的登录信息，该方法使用缓存
     */
    public static AccountSdkLoginConnectBean getCachedLoginBean(String client_id) {
        // Once the cache is valid, the same instance is returned for the same client_id.
        // A write that sets cacheInvalid, or a different client_id, forces a reload.
        if (cachedLoginBean == null) {
            // The first call creates the bean but leaves cacheInvalid true. So the second call
            // with the same id reloads again and only then marks the cache valid; the third call
            // returns the cached instance.
            cachedLoginBean = new AccountSdkLoginConnectBean();
        } else if (cacheInvalid || !TextUtils.equals(client_id, currentClientId)) { //重新缓存
            cachedLoginBean = new AccountSdkLoginConnectBean();
            cacheInvalid = false;
        } else {
            // The cached instance itself is returned; changes a caller makes to it are seen by
            // later cached reads until the next reload.
            return cachedLoginBean;
        }
        // Records the requested id so the next call can tell whether the client changed.
        if (client_id != currentClientId) {
            currentClientId = client_id;
        }
        final Context context = BaseApplication.getApplication();
        final SharedPreferences preferences = context.getSharedPreferences(accountTableName, Context.MODE_PRIVATE);
        cachedLoginBean.setAccess_token(cryptToken(preferences.getString(tokenKeyPrefix + client_id, ""), false));
        cachedLoginBean.setRefresh_token(cryptToken(preferences.getString(refreshTokenKeyPrefix + client_id, ""), false));
        cachedLoginBean.setRefresh_expires_at(preferences.getLong(refreshExpiresKeyPrefix + client_id, 0));
        cachedLoginBean.setExpires_at(preferences.getLong(expiresKeyPrefix + client_id, 0));
        cachedLoginBean.setRefresh_time(preferences.getLong(refreshTimeKeyPrefix + client_id, secondsPerDay));
        // Shared profile fields are loaded whatever client_id is, as in loadLoginBean.
        cachedLoginBean.setSuggested_info_ex(preferences.getString(suggestInfoKey, ""));
        cachedLoginBean.setUser_ex(preferences.getString(userKey, ""));
        cachedLoginBean.setId_ex(preferences.getString(uidKey, ""));
        return cachedLoginBean;
    }

    /**
     * 检查用户是否登录，只要有用户token
     */
    public static boolean isLoggedIn(AccountSdkLoginConnectBean loginBean) {
        // Only the presence of an access token counts; expiry is not checked.
        if (loginBean == null) {
            return false;
        }
        return !TextUtils.isEmpty(loginBean.getAccess_token());
    }

    /**
     * crypt为true时加密，false时解密，空串原样返回
     */
    private static String cryptToken(String token, boolean crypt) {
        // Null and empty tokens skip the encoder, so a missing token is stored as "" and read back
        // as "".
        if (TextUtils.isEmpty(token)) {
            return token;
        }
        return CalroNexEncoder.encode(token, crypt);
    }


    /**
     * 清除token信息
     *
     * @param clientId 清除指定client的token信息
     */
    public static void clearToken(String clientId) {
        // A null clientId only invalidates the cache and leaves storage untouched.
        cacheInvalid = true;
        if (clientId != null) {
            final SharedPreferences preferences =
                    BaseApplication.getApplication().getSharedPreferences(accountTableName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            // Clearing the main client wipes the whole table: every client's tokens, the shared
            // profile keys and the legacy keys.
            if (clientId.equals(AccountSdk.getClientId())) {
                editor.clear();
            } else {
                // For another client only its five per-client keys are removed; the shared profile
                // keys stay.
                editor.remove(tokenKeyPrefix + clientId);
                editor.remove(refreshTokenKeyPrefix + clientId);
                editor.remove(refreshExpiresKeyPrefix + clientId);
                editor.remove(expiresKeyPrefix + clientId);
                editor.remove(refreshTimeKeyPrefix + clientId);
            }
            editor.apply();
            // SSO data and web cookies are cleared only when the main client is cleared.
            if (clientId.equals(AccountSdk.getClientId())) {
                //主账户退出删除SSO相关数据
                AccountSSOHelper.clearSsoData();
                //同步网页cookie
                WebAuthManager.getInstance().syncWebCookies();
            }
        }
    }

    /**
     * 清除所有token
     */
    public static void clearAll() {
        cacheInvalid = true;
        // Clears only ACCOUNT_TABLE; the saved client id list in the clients info table stays.
        SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(AccountTokenStorage
                .accountTableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
        AccountSSOHelper.clearSsoData();
        WebAuthManager.getInstance().syncWebCookies();
    }

    /**
     * token过期
     */
    public static void handleTokenExpired() {
        // TokenCleaner.clean() runs before the stored tokens are cleared.
        TokenCleaner.clean();
        clearAll();
    }

    /**
     * 检查refresh token是否过期
     * 优先采用存储的refresh_time
     *
     * @param baseBean 当前登录需要校验的token
     * @return true 马上refresh
     */
    public static boolean needsRefresh(AccountSdkLoginConnectBean baseBean) {
        // A null bean never asks for refresh. Times are epoch seconds, compared with
        // currentTimeMillis()/1000.
        if (baseBean == null) {
            return false;
        } else if (baseBean.getRefresh_time() != 0) {  //优先采取refresh_time进行判断
            final long now = System.currentTimeMillis() / 1000;
            if (baseBean.getRefresh_time() - now < 0) {
                return true;
            }
        } else if (baseBean.getExpires_at() - System.currentTimeMillis() / 1000 < secondsPerDay) {
            return true;
        }
        return false;
    }

    /**
     * 保存当前账户的所有Client Id
     */
    public static void saveAllClientIds(ArrayList<String> allClientIds) {
        // A null list is ignored; an empty list stores an empty set and so replaces any earlier
        // ids.
        if (allClientIds == null) {
            return;
        }
        // Duplicates collapse in the set and list order is lost.
        Set clientIdsSet = new HashSet(allClientIds);
        final SharedPreferences preferences =
                BaseApplication.getApplication().getSharedPreferences(clientsInfoTableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(allClientsKey, clientIdsSet);
        editor.apply();
    }

    /**
     * 获取所有保存的ClientId
     */
    public static ArrayList<String> getAllClientIds() {
        final SharedPreferences preferences =
                BaseApplication.getApplication().getSharedPreferences(clientsInfoTableName, Context.MODE_PRIVATE);
        // When nothing was saved, the result is a new empty list rather than null; otherwise the
        // order is the set's iteration order.
        Set allDataSet = preferences.getStringSet(allClientsKey, null);
        if (allDataSet != null) {
            return new ArrayList<String>(allDataSet);
        } else {
            return new ArrayList<String>();
        }
    }
}
