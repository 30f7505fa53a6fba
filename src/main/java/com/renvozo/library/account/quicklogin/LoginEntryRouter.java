/*
 * Picks the first login screen from the most recent history user in AccountCache. The history
 * screen opens when there is no history user, when the platform is one of the listed third-party
 * ones, or when nothing usable is known. The SMS screen opens when a phone is known or the
 * platform is phone. The web view login opens for an email account when email login is supported.
 */
package com.renvozo.library.account.quicklogin;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.bean.AccountSdkUserHistoryBean;
import com.renvozo.library.account.login.activity.AccountSdkLoginScreenHistoryActivity;
import com.renvozo.library.account.login.activity.AccountSdkLoginScreenSmsActivity;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.util.AccountCache;
import com.renvozo.library.account.util.AccountSdkLog;

public class LoginEntryRouter {
    /**
     * Set on every openLoginEntry call; it is null when the cache holds no history user.
     */
    public static AccountSdkUserHistoryBean userHistory;

    public static void openLoginEntry(Context context) {
        userHistory = AccountCache.getFirstHistoryUser();
        if (userHistory == null) {
            AccountSdkLoginScreenHistoryActivity.start(context);
            return;
        }
        String phone = userHistory.getPhone();
        String email = userHistory.getEmail();
        String platform = userHistory.getPlatform();
        if (AccountSdkLog.DebugLevel.NONE != AccountSdkLog.getDebugLevel()) {
            AccountSdkLog.logInfo(userHistory.toString());
        }
        if (isSupportedPlatform(platform)) {
            AccountSdkLoginScreenHistoryActivity.start(context);
        } else if (TextUtils.isEmpty(platform) || "null".equals(platform)) {
            if (TextUtils.isEmpty(phone) || "null".equals(phone)) {
                if (!TextUtils.isEmpty(email) && !"null".equals(email) && AccountSdk.isEmailLoginSupported()) {
                    AccountSdkWebViewActivity.launchWithClientId(context, AccountSdk.getClientId());
                } else {
                    AccountSdkLoginScreenHistoryActivity.start(context);
                }
            } else {
                AccountSdkLoginScreenSmsActivity.start(context);
            }
        } else if ("email".equalsIgnoreCase(platform) && AccountSdk.isEmailLoginSupported()) {
            AccountSdkWebViewActivity.launchWithClientId(context, AccountSdk.getClientId());
        } else if ("phone".equalsIgnoreCase(platform) || !(TextUtils.isEmpty(phone) || "null".equals(phone))) {
            AccountSdkLoginScreenSmsActivity.start(context);
        } else {
            AccountSdkLoginScreenHistoryActivity.start(context);
        }
    }

    /**
     * Exact, case-sensitive match against the values of five AccountSdkPlatform entries; a null
     * platform gives false.
     */
    private static boolean isSupportedPlatform(String platform) {
        return AccountSdkPlatform.WECHAT.getValue().equals(platform) || AccountSdkPlatform.SINA.getValue().equals(platform) || AccountSdkPlatform.QQ.getValue().equals(platform) || AccountSdkPlatform.FACEBOOK.getValue().equals(platform) || AccountSdkPlatform.GOOGLE.getValue().equals(platform);
    }
}
