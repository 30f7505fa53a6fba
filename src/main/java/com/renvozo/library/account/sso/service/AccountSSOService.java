/*
 * Declares the single sign-on operations: find candidate apps as queries, test whether any of them
 * has stored data, and load one app's stored bean.
 */
package com.renvozo.library.account.sso.service;

import com.renvozo.library.account.sso.AccountSSOBean;
import com.renvozo.library.account.sso.AccountSSOQuery;

import java.util.List;

public interface AccountSSOService {
    boolean hasSsoBinding(List<AccountSSOQuery> queries);

    List<AccountSSOQuery> getSsoQueries();

    AccountSSOBean getSsoBean(AccountSSOQuery query);
}
