/*
 * Immutable holder for a single boolean, read through isFlag.
 */
package com.renvozo.library.account.holder;

public class BooleanHolder {

    private final boolean flag;

    public BooleanHolder(final boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
