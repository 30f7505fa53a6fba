/*
 * Persists an OauthBean and a few account values in the "oauth" shared preference file, and judges
 * whether a session is still usable. loadBean rebuilds a bean from the stored keys, and saveBean
 * writes the same five keys back. isBeanValid and isTokenValid apply one rule: a non-empty access
 * token that either has no expiry or has not reached it. Writes use commit, which returns only
 * after the changes are written to storage.
 */
package com.renvozo.template.oauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.beauty.pref.ActivityTracker;

public class OauthPrefs {
    private static final String PREFS_NAME = "oauth";

    private static final String TOKEN_KEY = "PREFERENCES_KEY_TOKEN";
    private static final String BIND_TOKEN_KEY = "PREFERENCES_KEY_BIND_TOKEN";
    private static final String LOGIN_TOKEN_KEY = "PREFERENCES_KEY_LOGIN_TOKEN";
    private static final String EXPIRES_KEY = "PREFERENCES_KEY_EXPIRES";
    private static final String UID_KEY = "PREFERENCES_KEY_UID";
    private static final String ACCOUNT_KEY = "PREFERENCES_KEY_ACCOUNT";
    private static final String EXTERNAL_USER_KEY = "PREFERENCES_KEY_EXTERNAL_USER";
    private static final String COUNTRY_CODE_KEY = "PREFERENCES_KEY_CONUTRY_CODE";


    /**
     * 加载存储的OauthBean
     */
    public static OauthBean loadBean(Context context) {
        // Starting from a new bean means a null context yields empty tokens and a zero expiry
        // instead of failing on the preference lookup.
        OauthBean bean = new OauthBean();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
            bean.setAccessToken(sp.getString(TOKEN_KEY, ""));
            bean.setInitialBindToken(sp.getString(BIND_TOKEN_KEY, ""));
            bean.setInitialLoginToken(sp.getString(LOGIN_TOKEN_KEY, ""));
            bean.setExpiresAt(sp.getLong(EXPIRES_KEY, 0));
            bean.setUid(sp.getLong(UID_KEY, 0));
        }
        // Runs after the stored values are read, so the token from ActivityTracker replaces the
        // one under TOKEN_KEY, even when context is null.
        bean.setAccessToken(ActivityTracker.getAccessToken(context));
        return bean;
    }

    public static String getAccount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to "0" when no account was saved.
        return sp.getString(ACCOUNT_KEY, "0");

    }

    public static void setExternalUser(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(EXTERNAL_USER_KEY, key);
        editor.commit();
    }

    public static void clearBean(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Removes every key in the file, not only the bean's fields, so the account and external
        // user are cleared too.
        editor.clear();
        editor.commit();

    }

    public static boolean isBeanValid(OauthBean bean) {

        if (bean == null) {
            return false;
        }

        com.renvozo.library.util.Debug.Debug.b("oauth", System.currentTimeMillis() + " " + bean.getExpiresAt() + " " + (System.currentTimeMillis() < bean.getExpiresAt()));
        // Valid when the token is non-empty and the expiry is 0 or later than now in whole
        // seconds. With an expiry of 100, a clock of 99,999 ms gives 99 and passes, while 100,000
        // ms gives 100 and fails.
        return !TextUtils.isEmpty(bean.getAccessToken()) && (bean.getExpiresAt() == 0 || System.currentTimeMillis() / 1000 < bean.getExpiresAt());
    }

    public static boolean isTokenValid(Context context) {
        OauthBean bean = loadBean(context);
        com.renvozo.library.util.Debug.Debug.b("oauth", System.currentTimeMillis() + " " + bean.getExpiresAt() + " " + (System.currentTimeMillis() < bean.getExpiresAt()));
        // Same rule as isBeanValid, applied to the freshly loaded bean, so the token checked is
        // the one ActivityTracker supplied.
        return !TextUtils.isEmpty(bean.getAccessToken()) && (bean.getExpiresAt() == 0 || System.currentTimeMillis() / 1000 < bean.getExpiresAt());
    }

    public static void saveBean(Context context, OauthBean bean) {
        // All five bean keys go into one editor, so a single commit stores them together.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(TOKEN_KEY, bean.getAccessToken());
        editor.putString(BIND_TOKEN_KEY, bean.getInitialBindToken());
        editor.putString(LOGIN_TOKEN_KEY, bean.getInitialLoginToken());
        editor.putLong(EXPIRES_KEY, bean.getExpiresAt());
        editor.putLong(UID_KEY, bean.getUid());
        editor.commit();
    }

    public static void setAccount(Context context, String account) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(ACCOUNT_KEY, account);
        editor.commit();
    }

}
