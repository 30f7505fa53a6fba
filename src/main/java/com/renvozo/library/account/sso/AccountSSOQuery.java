package com.renvozo.library.account.sso;

import java.io.Serializable;

/**
 * A single sign-on query: the app to read the shared token of, and its provider authority.
 */
public class AccountSSOQuery implements Serializable {

    private String packageName;
    private String authority;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }
}
