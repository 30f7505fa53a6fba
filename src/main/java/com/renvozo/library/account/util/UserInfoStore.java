/*
 * Keeps a single user profile as JSON under one key in the private "ACCOUNT_TABLE" shared
 * preferences. loadUser reads and parses the profile. updateUser loads the stored profile,
 * overlays the non-empty fields of the given one and writes the merged result back.
 */
package com.renvozo.library.account.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountSdkUserExBean;
import com.renvozo.library.application.BaseApplication;

public class UserInfoStore {

    private static final String PREFS_NAME = "ACCOUNT_TABLE";
    private static final String KEY_USER = "PREFERENCES_KEY_USER";

    public static AccountSdkUserExBean loadUser() {
        SharedPreferences sharedPref = BaseApplication.getApplication().getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // A missing key yields an empty string, which is parsed as-is; the result can be null, and
        // updateUser allows for that.
        String text = sharedPref.getString(KEY_USER, "");
        AccountSdkLog.logDebug("original user data: " + text); // 本地获取到的用户信息
        return JsonUtils.fromJsonClass(text, AccountSdkUserExBean.class);
    }

    public static void updateUser(AccountSdkUserExBean user) {
        SharedPreferences sharedPref = BaseApplication.getApplication().getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Starting from the stored profile lets fields absent from the update keep their saved
        // values.
        AccountSdkUserExBean originalUser = loadUser();
        if (originalUser == null) {
            originalUser = new AccountSdkUserExBean();
        }
        // Merge rule for every field below: only non-empty strings overwrite. For example, with a
        // stored city "A" and an update whose city is "" or null, the city stays "A", so this
        // method cannot clear a field; user itself must be non-null.
        if (!TextUtils.isEmpty(user.getScreen_name())) {
            originalUser.setScreen_name(user.getScreen_name());
        }
        if (!TextUtils.isEmpty(user.getCountry())) {
            originalUser.setCountry(user.getCountry());
        }
        if (!TextUtils.isEmpty(user.getCountry_name())) {
            originalUser.setCountry_name(user.getCountry_name());
        }
        if (!TextUtils.isEmpty(user.getProvince())) {
            originalUser.setProvince(user.getProvince());
        }
        if (!TextUtils.isEmpty(user.getProvince_name())) {
            originalUser.setProvince_name(user.getProvince_name());
        }
        if (!TextUtils.isEmpty(user.getCity())) {
            originalUser.setCity(user.getCity());
        }
        if (!TextUtils.isEmpty(user.getCity_name())) {
            originalUser.setCity_name(user.getCity_name());
        }
        if (!TextUtils.isEmpty(user.getLocation())) {
            originalUser.setLocation(user.getLocation());
        }
        if (!TextUtils.isEmpty(user.getAvatar())) {
            originalUser.setAvatar(user.getAvatar());
        }
        if (!TextUtils.isEmpty(user.getBirthday())) {
            originalUser.setBirthday(user.getBirthday());
        }
        if (!TextUtils.isEmpty(user.getGender())) {
            originalUser.setGender(user.getGender());
        }
        SharedPreferences.Editor editor = sharedPref.edit();
        AccountSdkLog.logDebug("updateUserInfo data 0: " + JsonUtils.toJson(originalUser));
        editor.putString(KEY_USER, JsonUtils.toJson(originalUser));
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so a loadUser right after this call sees the merged profile.
        editor.apply();
    }
}
