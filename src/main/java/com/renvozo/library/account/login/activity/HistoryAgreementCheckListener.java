/*
 * Saves the history screen's agreement choice to the same AgreementPrefs the SMS screen reads, so
 * the choice carries over between screens. No view is updated.
 */
package com.renvozo.library.account.login.activity;

import android.widget.CompoundButton;

import com.renvozo.library.account.agreement.AgreementPrefs;

class HistoryAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AccountSdkLoginScreenHistoryActivity activity;

    HistoryAgreementCheckListener(AccountSdkLoginScreenHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AgreementPrefs.setAgreementChecked(isChecked);
    }
}
