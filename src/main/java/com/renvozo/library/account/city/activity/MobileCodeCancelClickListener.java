/*
 * Click handler that closes the phone-code page through the activity's closePage, unless
 * BaseAccountSdkActivity.isRapidClick() returns true.
 */
package com.renvozo.library.account.city.activity;

import android.view.View;

import com.renvozo.library.account.activity.BaseAccountSdkActivity;

class MobileCodeCancelClickListener implements View.OnClickListener {
    final AccountSdkMobilePhoneCodeActivity activity;

    MobileCodeCancelClickListener(AccountSdkMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // A true result drops this tap before closePage is reached.
        if (BaseAccountSdkActivity.isRapidClick()) {
            return;
        }
        activity.closePage();
    }
}
