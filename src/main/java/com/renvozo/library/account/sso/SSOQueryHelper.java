/*
 * Finds other installed apps that declare an activity for ACTION_ACCOUNT_SSO and turns each one
 * into an AccountSSOQuery. querySsoActivities asks PackageManager for matching activities with no
 * flags. buildSsoQueries maps that list to queries that carry the package name and the authority
 * from AccountAuthorities.getSsoAuthority, and skips the calling app's own package.
 */
package com.renvozo.library.account.sso;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;

import com.renvozo.library.account.provider.AccountAuthorities;
import com.renvozo.library.account.util.AccountSdkLog;

import java.util.ArrayList;
import java.util.List;

public class SSOQueryHelper {

    public static final String ACTION_ACCOUNT_SSO = "meitu.action.ACCOUNT_SSO";

    public static List<ResolveInfo> querySsoActivities(@NonNull Context context) {
        Intent intent = new Intent(ACTION_ACCOUNT_SSO);
        PackageManager packageManager = context.getPackageManager();
        return packageManager.queryIntentActivities(intent, 0);
    }

    public static List<AccountSSOQuery> buildSsoQueries(List<ResolveInfo> resolveInfoList, @NonNull Context context) {
        // Returns null rather than an empty list when nothing matched; when every match is the
        // caller's own package, the result is an empty list.
        if (resolveInfoList == null || resolveInfoList.isEmpty()) {
            return null;
        }
        List<AccountSSOQuery> queries = new ArrayList<>();
        for (ResolveInfo info : resolveInfoList) {
            AccountSSOQuery accountSSOQuery = new AccountSSOQuery();
            String packageName = info.activityInfo.packageName;
            // The app's own package is dropped so it never queries itself as a sign-on source.
            if (packageName.equals(context.getPackageName())) {
                continue;
            }
            AccountSdkLog.logDebug(packageName);
            accountSSOQuery.setPackageName(packageName);
            accountSSOQuery.setAuthority(AccountAuthorities.getSsoAuthority(packageName));
            queries.add(accountSSOQuery);
        }
        return queries;
    }
}
