/*
 * Loads the account for an info view. When the shared AccountModel reports a login, it shows a
 * loading state and requests a non-silent refresh, then shows the profile only if one comes back.
 * Otherwise it shows the logged-out state at once.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import com.renvozo.library.util.Debug.Debug;

public class AccountInfoPresenter implements AccountContract.AccountInfoLoader {

    private AccountContract.AccountInfoView view;

    public AccountInfoPresenter(AccountContract.AccountInfoView view) {
        this.view = view;
    }

    @Override
    public void loadAccount() {
        if (AccountModel.getInstance().isLoggedIn()) {
            view.showLoadingState();
            AccountModel.getInstance().refreshAccount(
                    (code, profile) -> {
                        Debug.h("AccountInfo", "loadAccountInfo:" + code);
                        if (profile != null) {
                            view.showAccountInfo(profile);
                        }
                    },
                    false);
        } else {
            view.showLoggedOut();
        }
    }

}
