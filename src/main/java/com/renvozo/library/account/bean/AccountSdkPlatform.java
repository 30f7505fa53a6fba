package com.renvozo.library.account.bean;

/**
 * The third-party platforms an account can sign in with; the value is the platform's name in
 * the account server's and web pages' protocol.
 */
public enum AccountSdkPlatform {
    QQ("qq"),
    WECHAT("weixin"),
    SINA("weibo"),
    FACEBOOK("facebook"),
    GOOGLE("google");

    private final String value;

    AccountSdkPlatform(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
