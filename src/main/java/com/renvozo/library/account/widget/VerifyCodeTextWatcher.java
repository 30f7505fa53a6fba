/*
 * Copies the text of an input into six code boxes of AccountSdkVerifyCode and reports whether the
 * code is complete. After each change it puts character i into box i, shows the cursor only on the
 * first empty box, and calls the input-complete listener's onInputComplete or onInputIncomplete
 * depending on whether at least six characters are present.
 */
package com.renvozo.library.account.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 验证码输入监听
 */
class VerifyCodeTextWatcher implements TextWatcher {

    final AccountSdkVerifyCode verifyCode;

    VerifyCodeTextWatcher(AccountSdkVerifyCode verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        int length = content.length();

        // codeViews must have at least six entries. With "123", boxes 0 to 2 show the digits, box
        // 3 shows the cursor, and boxes 4 and 5 stay empty. With six or more characters no box
        // gets a cursor, and characters past the sixth are not shown.
        for (int i = 0; i < 6; i++) {
            if (i < length) {
                verifyCode.codeViews[i].setText(String.valueOf(content.charAt(i)));//显示数字
                AccountSdkVerifyCode.setCursorActive(verifyCode.codeViews[i], false);//隐藏光标
            } else {
                verifyCode.codeViews[i].setText("");//没有数据则清空
                AccountSdkVerifyCode.setCursorActive(verifyCode.codeViews[i], i == length);//当前正要输入的框显示光标
            }
        }

        //输入位数匹配验证码数，回调该方法
        if (length >= 6) {
            if (verifyCode.inputCompleteListener != null) {
                verifyCode.inputCompleteListener.onInputComplete();
            }
        } else {
            if (verifyCode.inputCompleteListener != null) {
                verifyCode.inputCompleteListener.onInputIncomplete();
            }
        }
    }
}
