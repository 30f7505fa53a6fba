/*
 * Public mutable holder for one AccountSdkLoginConnectBean.
 */
package com.renvozo.library.account.holder;

import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;

public class LoginConnectHolder {
    public AccountSdkLoginConnectBean connectBean;

    public LoginConnectHolder(final AccountSdkLoginConnectBean connectBean) {
        this.connectBean = connectBean;
    }
}
