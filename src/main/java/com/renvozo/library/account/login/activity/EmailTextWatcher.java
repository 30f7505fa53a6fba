/*
 * Watches the email field. Before a change, if the old text is empty, it sets emailEdit to an
 * empty string. After every change it calls setupViews so the email screen recomputes its view
 * state.
 */
package com.renvozo.library.account.login.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class EmailTextWatcher implements TextWatcher {
    final AccountSdkLoginScreenEmailActivity activity;

    EmailTextWatcher(AccountSdkLoginScreenEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (TextUtils.isEmpty(s)) {
            this.activity.emailEdit.setText("");
        }
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public void afterTextChanged(Editable s) {
        this.activity.setupViews();
    }
}
