/*
 * Click handler that, like the cancel handler, closes the phone-code page through closePage unless
 * BaseAccountSdkActivity.isRapidClick() returns true.
 */
package com.renvozo.library.account.city.activity;

import android.view.View;

import com.renvozo.library.account.activity.BaseAccountSdkActivity;

class MobileCodeSubmitClickListener implements View.OnClickListener {
    final AccountSdkMobilePhoneCodeActivity activity;
    MobileCodeSubmitClickListener(AccountSdkMobilePhoneCodeActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (BaseAccountSdkActivity.isRapidClick()) return;
        activity.closePage();
    }
}
