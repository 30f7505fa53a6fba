/*
 * Holds the identity, tokens and expiry values of a signed-in account, plus a list of
 * AccountModuleClientBean entries, as plain mutable fields. Each of the thirteen fields has a
 * getter and a setter with no checks, so any field may be null or 0 until something sets it. The
 * object is Serializable, so it can be stored or passed whole.
 */
package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * The signed-in account's tokens and user data, as the login flow and the token store keep them.
 */
public class AccountSdkLoginConnectBean implements Serializable {

    /**
     * Kept as a String here, while AccountSdkLoginSuccessBean carries client_id as a long, so
     * copying between the two needs a conversion.
     */
    private String client_id;
    private String platform;
    /**
     * An int flag, unlike the boolean register_process on the login response.
     */
    private int is_register;
    private String id_ex;
    private String user_ex;
    private String suggested_info_ex;
    private String webview_token;
    private String access_token;
    /**
     * The expiry values and refresh_time are longs with no unit or range check; a field never set
     * also reads as 0.
     */
    private long expires_at;
    private String refresh_token;
    private long refresh_expires_at;
    private long refresh_time;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * this bean.
     */
    private java.util.List<AccountModuleClientBean> moduleClients;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getIs_register() {
        return is_register;
    }

    public void setIs_register(int is_register) {
        this.is_register = is_register;
    }

    public String getId_ex() {
        return id_ex;
    }

    public void setId_ex(String id_ex) {
        this.id_ex = id_ex;
    }

    public String getUser_ex() {
        return user_ex;
    }

    public void setUser_ex(String user_ex) {
        this.user_ex = user_ex;
    }

    public String getSuggested_info_ex() {
        return suggested_info_ex;
    }

    public void setSuggested_info_ex(String suggested_info_ex) {
        this.suggested_info_ex = suggested_info_ex;
    }

    public String getWebview_token() {
        return webview_token;
    }

    public void setWebview_token(String webview_token) {
        this.webview_token = webview_token;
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

    public java.util.List<AccountModuleClientBean> getModuleClients() {
        return moduleClients;
    }

    public void setModuleClients(java.util.List<AccountModuleClientBean> moduleClients) {
        this.moduleClients = moduleClients;
    }
}
