/*
 * Immutable holder for an int code and a boolean flag. VALUE_ZERO and VALUE_ONE are public
 * constants, but the constructor does not restrict code to them.
 */
package com.renvozo.library.account.holder;

public class CodeFlagHolder {

    public static final int VALUE_ZERO = 0;

    public static final int VALUE_ONE = 1;

    private final int code;

    private final boolean flag;

    public CodeFlagHolder(final int code, final boolean flag) {
        this.code = code;
        this.flag = flag;
    }

    public int getCode() {
        return code;
    }

    public boolean isFlag() {
        return flag;
    }
}
