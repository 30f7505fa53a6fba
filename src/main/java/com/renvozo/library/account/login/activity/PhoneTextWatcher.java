/*
 * Keeps the phone icon and the verify button's background in step with the phone field. Emptying
 * the field also empties the code field, both when the old text was empty and when the new text is
 * empty. Only the background changes here; the verify click handler repeats its own checks.
 */
package com.renvozo.library.account.login.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.renvozo.library.account.R;

class PhoneTextWatcher implements TextWatcher {
    final AccountSdkLoginScreenSmsActivity activity;

    PhoneTextWatcher(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (TextUtils.isEmpty(s)) {
            this.activity.mVerifyCodeEditText.setText("");
        }
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the icon for any text and hides it when the field is empty.
        if (!TextUtils.isEmpty(s)) {
            this.activity.mPhoneClearIcon.setVisibility(View.VISIBLE);
        }
        else {
            this.activity.mPhoneClearIcon.setVisibility(View.GONE);
            this.activity.mVerifyCodeEditText.setText("");
        }
    }
    @Override
    public void afterTextChanged(Editable s) {
        String verifyCode = this.activity.mPhoneEditText.getText().toString();
        // For a complete number the icon is hidden again, and the enabled background appears only
        // if the agreement box is ticked. For example, typing the eleventh digit of "1…" hides the
        // icon, and deleting one digit brings it back and greys the button.
        if (!TextUtils.isEmpty(verifyCode) && verifyCode.startsWith("1") && verifyCode.length
                () == 11) {
            this.activity.mPhoneClearIcon.setVisibility(View.GONE);
            if (this.activity.mProtocolCheckBox.isChecked()) {
                this.activity.mVerifyButton.setBackgroundResource(R.drawable.accountsdk_common_button_enable_true);
            }
        }
        else {
            if (!TextUtils.isEmpty(verifyCode)) {
                this.activity.mPhoneClearIcon.setVisibility(View.VISIBLE);
            }
            // Any incomplete or invalid number shows the disabled background, whatever the
            // agreement state.
            this.activity.mVerifyButton.setBackgroundResource(R.drawable.accountsdk_common_button_enable_false);
        }
    }
}
