/*
 * Customization values for the login page: a type, a title and two colors held as ints. Only
 * getters are declared, so nothing in this class sets them.
 */
package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * How the app customizes the login page.
 */
public class AccountSdkLoginDataBean implements Serializable {

    private int type;
    private String title;
    private int cursorColor;
    private int tickColor;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getCursorColor() {
        return cursorColor;
    }

    public int getTickColor() {
        return tickColor;
    }
}
