package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * Whether identity certification is supported and done, and its status, for the web page that
 * asks.
 */
public class AccountSdkZMCertBean implements Serializable {
    private int is_support;
    private int is_auth;
    private int status;
    private int supported;

    public AccountSdkZMCertBean(int isSupport, int isAuth, int status) {
        this.is_support = isSupport;
        this.is_auth = isAuth;
        this.status = status;
    }

    public void setSupported(int supported) {
        this.supported = supported;
    }
}
