package com.renvozo.library.account.city.util;

import java.io.Serializable;

/**
 * One country calling code of the phone-code list.
 */
public class AccountSdkMobileCodeBean implements Serializable {
    private String name;
    private String code;
    /** The name's pinyin (or the name itself), for sorting and search. */
    private String sortKey;

    public AccountSdkMobileCodeBean(String name, String code, String sortKey) {
        this.name = name;
        this.code = code;
        this.sortKey = sortKey;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getSortKey() {
        return sortKey;
    }
}
