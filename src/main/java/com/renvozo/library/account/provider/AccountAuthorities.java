/*
 * Builds authority strings of the form package name, a dot, then a fixed suffix; for example
 * "com.example.app" gives "com.example.app.accountsso".
 */
package com.renvozo.library.account.provider;

import android.content.Context;

public class AccountAuthorities {

    public static final String SSO_AUTHORITY_SUFFIX = "accountsso";

    public static final String SDK_AUTHORITY_SUFFIX = "accountsdk";

    public static String getSsoAuthority(String packageName) {
        return new StringBuilder(packageName).append('.').append(SSO_AUTHORITY_SUFFIX).toString();
    }

    public static String getSdkAuthority(Context context) {
        // A null context yields an empty authority instead of throwing.
        if (context == null) {
            return "";
        }
        return new StringBuilder(context.getPackageName()).append('.').append(SDK_AUTHORITY_SUFFIX).toString();
    }
}
