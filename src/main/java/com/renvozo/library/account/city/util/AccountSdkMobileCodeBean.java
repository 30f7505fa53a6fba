package com.renvozo.library.account.city.util;

import java.io.Serializable;

public class AccountSdkMobileCodeBean implements Serializable {
}
