package com.renvozo.library.account.agreement;

import com.renvozo.library.log.PreferenceUtils;

/**
 * Remembers whether the user ticked the agreement box of the login screen.
 */
public final class AgreementPrefs {

    private static final String GROUP = "AccountSdkAgreement";
    private static final String KEY_CHECKED = "agreement_checked";

    private AgreementPrefs() {
    }

    public static boolean isAgreementChecked() {
        return PreferenceUtils.getBoolean(GROUP, KEY_CHECKED, false);
    }

    public static void setAgreementChecked(boolean checked) {
        PreferenceUtils.putBoolean(GROUP, KEY_CHECKED, checked);
    }
}
