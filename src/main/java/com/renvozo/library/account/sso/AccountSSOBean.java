package com.renvozo.library.account.sso;

import java.io.Serializable;

/**
 * The token that one app shares with the others of its maker for single sign-on, signed by sig.
 */
public class AccountSSOBean implements Serializable {

    private String access_token;
    private String client_id;
    private String sig;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
