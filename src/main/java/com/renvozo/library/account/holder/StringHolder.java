/*
 * Public mutable holder for a single string value.
 */
package com.renvozo.library.account.holder;

public class StringHolder {
    public String value;

    public StringHolder(final String value) {
        this.value = value;
    }
}
