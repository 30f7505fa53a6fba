/*
 * Public mutable holder for a single string value.
 */
package com.renvozo.library.account.holder;

public class TextHolder {
    public String value;

    public TextHolder(final String value) {
        this.value = value;
    }
}
