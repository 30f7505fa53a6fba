/*
 * Implements AccountSSOService using SSOQueryHelper for discovery and AccountSSOHelper for the
 * per-package uuid files, with the context taken from BaseApplication. The list from getSsoQueries
 * can be passed straight to hasSsoBinding, which accepts the null that buildSsoQueries returns
 * when nothing matched.
 */
package com.renvozo.library.account.sso.service;

import android.content.pm.ResolveInfo;

import com.renvozo.library.account.sso.AccountSSOBean;
import com.renvozo.library.account.sso.AccountSSOHelper;
import com.renvozo.library.account.sso.AccountSSOQuery;
import com.renvozo.library.account.sso.SSOQueryHelper;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;

import java.util.List;


public class DefaultAccountSSOService implements AccountSSOService {
    @Override
    public boolean hasSsoBinding(List<AccountSSOQuery> queries) {
        if (queries != null) {
            for (int i = 0; i < queries.size(); i++) {
                AccountSSOQuery query = queries.get(i);
                // Only checks that a file exists; its signature is checked later in getSsoBean, so
                // true does not promise a usable bean.
                if (FileUtils.fileExists(AccountSSOHelper.getUuidPath(query.getPackageName()))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public List<AccountSSOQuery> getSsoQueries() {
        List<ResolveInfo> infos = SSOQueryHelper.querySsoActivities(BaseApplication.getApplication());
        return SSOQueryHelper.buildSsoQueries(infos, BaseApplication.getApplication());
    }

    @Override
    public AccountSSOBean getSsoBean(AccountSSOQuery query) {
        if (query == null) {
            return null;
        }
        return AccountSSOHelper.loadSsoBean(query.getPackageName());
    }
}
