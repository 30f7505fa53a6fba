/*
 * Holder for one string, read through getValue and not changed after construction.
 */
package com.renvozo.library.account.holder;

public class ValueHolder {
    private String value;

    public ValueHolder(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
