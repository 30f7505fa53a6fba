package com.renvozo.library.account.util;

import com.renvozo.library.account.bean.AccountSdkAgreementBean;

/**
 * Holds the custom agreement line that the app configured for the login screens.
 */
public final class AccountAgreementUtil {

    private static AccountSdkAgreementBean agreement;

    private AccountAgreementUtil() {
    }

    public static void setAgreement(AccountSdkAgreementBean bean) {
        agreement = bean;
    }
}
