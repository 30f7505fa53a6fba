/*
 * Keeps one process-wide agreement setting in static fields: update copies every field from a
 * non-null AccountSdkAgreementBean, reset clears them, and the getters supply empty or zero
 * fallbacks. getDisplayText uses the string resource when textId is non-zero, and otherwise the
 * literal text.
 */
package com.renvozo.library.account.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountSdkAgreementBean;

/**
 * 全局协议
 *
 */
public class AgreementHolder {
    private static String text;
    private static int textId;
    private static String url;
    private static String delimiter;
    private static int color;

    /**
     * 设置
     *
     * @param bean
     */
    public static void update(@Nullable AccountSdkAgreementBean bean) {
        // A null bean keeps the previously stored values.
        if (bean != null) {
            text = bean.getText();
            textId = bean.getTextID();
            url = bean.getUrl();
            delimiter = bean.getDelimiter();
            color = bean.getColor();
        }
    }

    public static int getColor() {
        // An int joined with "" is never empty, so color is returned as stored; the same holds for
        // textId below.
        if (!TextUtils.isEmpty(color + ""))
            return color;
        else
            return 0;
    }

    public static String getDelimiter() {

        if (!TextUtils.isEmpty(delimiter)) {
            return delimiter;
        } else
            return "";
    }

    public static int getTextId() {
        if (!TextUtils.isEmpty(textId + ""))
            return textId;
        else
            return 0;
    }


    public static String getUrl() {
        if (!TextUtils.isEmpty(url)) {
            return url;
        } else
            return "";
    }

    public static void reset() {
        text = null;
        textId = 0;
        url = null;
        delimiter = null;
        color = 0;
    }

    public static String getDisplayText(Context context) {
        // A non-zero textId must name a string resource, or getString throws
        // Resources.NotFoundException.
        if (getTextId() != 0) {
            return context.getResources().getString(getTextId());
        } else if (!TextUtils.isEmpty(text)) {
            return text;
        } else
            return "";
    }
}
