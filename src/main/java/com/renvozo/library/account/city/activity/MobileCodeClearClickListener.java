/*
 * Click handler that empties the activity's search box; setText(null) on a TextView shows empty
 * text.
 */
package com.renvozo.library.account.city.activity;

import android.view.View;

class MobileCodeClearClickListener implements View.OnClickListener {
    final AccountSdkMobilePhoneCodeActivity activity;

    MobileCodeClearClickListener(AccountSdkMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEditText.setText(null);
    }
}
