/*
 * An input filter that caps text at maxLength characters, trimming or rejecting input that would
 * go past it and showing a toast when it does.
 */
package com.renvozo.library.account.login.widget;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 限制最大输入长度为maxLength
 */
public class LengthLimitFilter implements InputFilter {

    private int maxLength;
    private Activity activity;
    private String message;

    public LengthLimitFilter(Activity activity, int maxLength, String message) {
        this.maxLength = maxLength;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced range is removed. Example: maxLength 11, 10 characters
        // present, 3 pasted with no selection gives keep = 1, so a toast shows and only the first
        // pasted character is kept.
        int keep = maxLength - (dest.length() - (dend - dstart));
        int length = end - start;
        if (keep < length && !TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        if (keep <= 0) {
            // An empty result rejects the whole insertion.
            return "";
        } else if (keep >= length) {
            // Null tells Android to accept the source unchanged.
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
