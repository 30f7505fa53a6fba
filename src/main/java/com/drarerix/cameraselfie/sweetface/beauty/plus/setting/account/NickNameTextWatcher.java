/*
 * Forwards the nickname field's text to the activity's presenter after every edit; the other two
 * callbacks do nothing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies each edit of the nickname field into the profile being edited.
 */
class NickNameTextWatcher implements TextWatcher {
    final AccountInfoActivity activity;

    NickNameTextWatcher(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole current text is passed each time, including an empty string when the field is
        // cleared.
        activity.presenter.setNickname(s.toString());
    }
}
