package com.renvozo.library.account.city.util;

import java.io.Serializable;

/**
 * One country calling code of the phone-code list.
 */
public class AccountSdkMobileCodeBean implements Serializable {
}
