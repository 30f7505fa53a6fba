/*
 * Appends a "secret" and a "timestamp" to a parameter set, derived from its "token" value, and
 * does nothing when the token is missing or empty.
 */
package com.renvozo.template.api;

import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.utils.DigestUtil;
import com.renvozo.secret.CalroNex;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RequestSigner {

    private static final String TAG = "RequestParametersUtil";

    /**
     * 在参数列表中加入 签名 secret ,时间戳，以及指定字段token所对应的值的 签名
     */
    public static void signRequest(RequestParams requestParams){
        String token = requestParams.getParamValue("token");
        if(TextUtils.isEmpty(token)){
             return;
        }
        // Picks the characters at positions 2, 4, 7, 9, 12 and 22 of this hash string, so the
        // string must be at least 23 characters long.
        String md5 = DigestUtil.hashString(token);
        StringBuffer keys = new StringBuffer();
        keys.append(md5.charAt(2)).append(md5.charAt(4)).append(md5.charAt(7)).append(md5.charAt(9)).append(md5.charAt(12)).append(md5.charAt(22));
        // One clock reading feeds both the timestamp and the hour so they agree; e.g. 12345678 ms
        // gives a timestamp of 12345.
        long currentMillis = System.currentTimeMillis();
        long timeInSecond = currentMillis/1000;
        Debug.verbose(TAG, "timestamp值：" + timeInSecond);
        // Two-digit hour, 00 to 23, in a fixed GMT+08 zone regardless of the device zone, so the
        // key is six hash characters plus the hour, eight in all.
        SimpleDateFormat sdf = new SimpleDateFormat("HH", new Locale("en"));
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String hour = sdf.format(new Date(currentMillis));
        String key = keys.toString() + hour;
        String result = CalroNex.DesEnCrypt(token,key);
        // Appended after the existing entries, so signing must come after the token is set;
        // parameters added later do not affect the secret.
        requestParams.addParam("secret", result);
        requestParams.addLongParam("timestamp", timeInSecond);
    }
}
