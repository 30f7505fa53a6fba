/*
 * A serializable pair of a language key and its text value. The three constants hold the codes en,
 * tw and zh, but nothing in this class checks the key against them.
 */
package com.drarerix.came.beautymain.data;

import java.io.Serializable;

public class PlistLangEntity implements Serializable{
    public static final String LANG_EN = "en";
    public static final String LANG_TW = "tw";
    public static final String LANG_ZH = "zh";

    private String langKey;
    private String langValue;

    public String getLangKey() {
        return langKey;
    }

    public String getLangValue() {
        return langValue;
    }

    public void setLangKey(String langKey) {
        this.langKey = langKey;
    }

    public void setLangValue(String langValue) {
        this.langValue = langValue;
    }
}
