/*
 * Guards calls to CalroNex.ToolMtEncode: null or empty input gives null without calling it, and
 * any exception it throws is logged and also gives null.
 */
package com.renvozo.libmtsns.share.encode;

import android.text.TextUtils;

import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.secret.CalroNex;

public class EncodeUtil {
    public EncodeUtil() {
    }

    public static String encode(String value, boolean md5) {
        String result = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = CalroNex.ToolMtEncode(value, md5);
            } catch (Exception e) {
                SNSLog.error(e.toString());
            }

            return result;
        } else {
            return result;
        }
    }
}
