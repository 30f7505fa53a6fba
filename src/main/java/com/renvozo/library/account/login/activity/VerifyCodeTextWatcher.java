/*
 * Starts the login automatically once the code field holds exactly six characters. For example,
 * typing "12345" does nothing, and the sixth character calls requestLogin. Any later change that
 * leaves six characters sends another request. The phone number is checked again first, and the
 * network is checked last.
 */
package com.renvozo.library.account.login.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.renvozo.library.account.R;
import com.renvozo.library.account.util.NetworkUtil;

class VerifyCodeTextWatcher implements TextWatcher {
    final AccountSdkLoginScreenSmsActivity activity;
    VerifyCodeTextWatcher(AccountSdkLoginScreenSmsActivity activity) {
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
        String verifyCode = this.activity.mVerifyCodeEditText.getText().toString();
        String phoneNum = this.activity.mPhoneEditText.getText().toString();
        // Codes with fewer or more than six characters stop here silently.
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 6) {
            return;
        }
        if (TextUtils.isEmpty(phoneNum) || !phoneNum.startsWith("1") || phoneNum.length() !=
                11) {
            // An empty phone field gets the "phone null" message, and any other invalid number
            // gets the phone error message.
            if (TextUtils.isEmpty(phoneNum)) {
                this.activity.showResToast(R.string.accountsdk_login_phone_null);
            }
            else {
                this.activity.showResToast(R.string.accountsdk_login_phone_error);
            }
            return;
        }
        //判断当前是否有网，网络不好时就不登录了
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            // The text of both fields is read again at this point and passed to requestLogin.
            this.activity.requestLogin(this.activity.mPhoneEditText.getText().toString(), this.activity.mVerifyCodeEditText.getText().toString());
        }
        else {
            this.activity.showResToast(R.string.accountsdk_error_network);
        }
    }
}
