package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * Whether identity certification is supported, for the web page that asks.
 */
public class AccountSdkZMCertBean implements Serializable {

    private int supported;

    public void setSupported(int supported) {
        this.supported = supported;
    }
}
