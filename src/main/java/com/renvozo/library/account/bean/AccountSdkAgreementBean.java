package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * A custom agreement line of the login page: its text, link and color.
 */
public class AccountSdkAgreementBean implements Serializable {

    private String text;
    private int textID;
    private String url;
    private int color;
    private String delimiter;

    public String getText() {
        return text;
    }

    public int getTextID() {
        return textID;
    }

    public String getUrl() {
        return url;
    }

    public int getColor() {
        return color;
    }

    public String getDelimiter() {
        return delimiter;
    }
}
