package com.renvozo.library.account.holder;

public class TextHolder {
    public String value;

    public TextHolder(final String s) {
        this.value = s;
    }
}
