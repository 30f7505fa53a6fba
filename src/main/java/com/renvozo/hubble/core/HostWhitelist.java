/*
 * Holds a process-wide list of URL prefixes, normalized by OkHttp's HttpUrl, and reports whether a
 * URL starts with any of them; it also defines two error-code constants.
 */
package com.renvozo.hubble.core;

import android.webkit.URLUtil;

import com.renvozo.hubble.HubbleOptions;
import com.renvozo.hubble.util.HubbleLogger;

import java.util.Iterator;
import java.util.LinkedList;

import okhttp3.HttpUrl;

/**
 * 网络请求黑名单及错误码定义。
 *
 */

public class HostWhitelist {

    /************************************************************************************/
    // 黑名单集合
    /************************************************************************************/
    private static LinkedList<String> blackUrls = new LinkedList<String>();

    /**
     * 新增网络请求黑名单
     */
    public static void addBlackUrls(String... urls) {
        if (urls == null || urls.length == 0) {
            return;
        }
        for (String url : urls) {
            if (URLUtil.isNetworkUrl(url)) {
                url = HttpUrl.parse(url).toString();
                // Duplicates are compared after normalization, so two spellings of one URL are
                // stored once.
                if (!blackUrls.contains(url)) {
                    blackUrls.add(url);
                    if (HubbleOptions.isStrictMode()) {
                        HubbleLogger.getLogger().log("addBlackUrl: " + url);
                    }
                }
            }
        }
    }

    /**
     * 判断url是否以黑名单中的某一项开头
     */
    public static boolean isBlackUrl(String url) {
        boolean found = false;
        try {
            // Any error during the scan, such as a null url, ends it and yields false.
            for (String blackUrl : blackUrls) {
                if (url.startsWith(blackUrl)) {
                    return true;
                }
            }
        } catch (Throwable thr) {
        }

        return found;
    }

    public static final int ERROR_CODE_FIRST = 444;

    public static final int ERROR_CODE_SECOND = 445;
}
