/*
 * Saves the agreement checkbox state and keeps the verify button's background in step with it.
 * Unchecking always shows the disabled background. Checking shows the enabled background only when
 * the phone field holds 11 characters starting with "1"; otherwise the background is left
 * unchanged.
 */
package com.renvozo.library.account.login.activity;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.renvozo.library.account.R;
import com.renvozo.library.account.agreement.AgreementPrefs;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AccountSdkLoginScreenSmsActivity activity;

    AgreementCheckListener(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is written on every change, so initViews restores the last choice the
        // next time the screen opens.
        AgreementPrefs.setAgreementChecked(isChecked);
        if (!isChecked) {
            this.activity.mVerifyButton.setBackgroundResource(R.drawable.accountsdk_common_button_enable_false);
        }
        else {
            String number = this.activity.mPhoneEditText.getText().toString();
            if (!TextUtils.isEmpty(number) && number.startsWith("1") && number.length() == 11) {
                this.activity.mVerifyButton.setBackgroundResource(R.drawable.accountsdk_common_button_enable_true);
            }
        }
    }
}
