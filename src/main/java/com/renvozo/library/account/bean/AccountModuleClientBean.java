/*
 * Holds the access and refresh tokens the server issued to one client, together with their expiry
 * times and a refresh time, as a plain Serializable bean. Every field has a plain getter and
 * setter. No value is checked, converted or derived here.
 */
package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * The tokens the account server issued to one module client of the app.
 */
public class AccountModuleClientBean implements Serializable {

    private String client_id;
    private String access_token;
    /**
     * A long left unset stays 0, so a bean built without the setter reports an expiry of 0.
     */
    private long expires_at;
    private String refresh_token;
    private long refresh_expires_at;
    /**
     * Stored exactly as given. Nothing in this class compares it with the expiry fields or with
     * the clock.
     */
    private long refresh_time;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getExpires_at() {
        return expires_at;
    }

    public void setExpires_at(long expires_at) {
        this.expires_at = expires_at;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public long getRefresh_expires_at() {
        return refresh_expires_at;
    }

    public void setRefresh_expires_at(long refresh_expires_at) {
        this.refresh_expires_at = refresh_expires_at;
    }

    public long getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(long refresh_time) {
        this.refresh_time = refresh_time;
    }
}
