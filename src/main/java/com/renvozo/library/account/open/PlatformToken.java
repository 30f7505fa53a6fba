package com.renvozo.library.account.open;

/**
 * The access token that a third-party sign-in (Facebook, Google) handed to the app, passed on to
 * the account SDK to log in with that platform.
 */
public class PlatformToken {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
