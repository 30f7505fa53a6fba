/*
 * Carries an OAuth session: an access token, initial bind and login tokens, an expiry and a user
 * id, read and written field by field by OauthPrefs. Token fields start as empty strings, so a
 * fresh bean reports no token rather than null.
 */
package com.renvozo.template.oauth;

import com.renvozo.template.bean.BaseBean;

public class OauthBean extends BaseBean {

    private String access_token = "";

    private String initial_bind_token = "";

    private String initial_login_token = "";

    /**
     * Seconds since the epoch, since OauthPrefs compares it with the clock divided by 1000; 0 is
     * treated there as never expiring.
     */
    private long expires_at;

    private long uid;

    public String getAccessToken() {
        return access_token;
    }

    public long getExpiresAt() {
        return expires_at;
    }

    public String getInitialBindToken() {
        return initial_bind_token;
    }

    public String getInitialLoginToken() {
        return initial_login_token;
    }

    public void setAccessToken(String access_token){
         this.access_token = access_token;
    }

    public void setExpiresAt(long expires_at){
        this.expires_at = expires_at;
    }

    public void setInitialBindToken(String initial_bind_token){
        this.initial_bind_token = initial_bind_token;
    }

    public void setInitialLoginToken(String initial_login_token){
        this.initial_login_token = initial_login_token;
    }

    public void setUid(long uid){
        this.uid = uid;
    }

    public long getUid() {
        return -1;
    }
}
