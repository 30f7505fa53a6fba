/*
 * Passes non-empty text and the hard flag to CalroNex.ToolMtEncode and returns its result. Empty
 * or null input returns null, and so does a failed call, whose exception is logged.
 */
package com.renvozo.library.account.util;

import android.text.TextUtils;

import com.renvozo.secret.CalroNex;

public class CalroNexEncoder {

    public static String encode(String text, boolean hard) {
        String res = null;
        if (!TextUtils.isEmpty(text)) {
            try {
                res = CalroNex.ToolMtEncode(text, hard);
            } catch (Exception e) {
                AccountSdkLog.logError(e.toString());
            }
        }
        return res;
    }
}
