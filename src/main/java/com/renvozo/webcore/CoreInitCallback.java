/*
 * Logs web core initialization results and, after a core finishes loading, falls back to the
 * system WebView when the policy cached in preferences requires it. It only changes the in-memory
 * type through forceWebType and never rewrites the cache. MTWebSdk.webCoreConfig must already have
 * been created by initialize.
 */
package com.renvozo.webcore;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.webview.utils.WebViewUtils;

import java.util.regex.Pattern;

final class CoreInitCallback {

    final Context context;

    CoreInitCallback(Context context) {
        this.context = context;
    }

    public void onViewInitFinished(boolean result) {
        WebViewUtils.logInfo("MTWebSdk", "x5 view init result : " + result);
    }

    public void onCoreInitFinished() {
        WebViewUtils.logInfo("MTWebSdk", "init finished, web core from pkg :" + MTWebSdk.getCorePackageName(context));
        String cachedWebView = MTWebSdk.webCoreConfig.getCachedWebView();
        // Any cached name other than TBS, compared ignoring case, forces SYSTEM; an unset cache
        // reads as TBS.
        if (!MTWebSdk.WebType.TBS.name().equalsIgnoreCase(cachedWebView)) {
            MTWebSdk.forceWebType(context, MTWebSdk.WebType.SYSTEM);
            return;
        }

        String forbiddenVersion = MTWebSdk.webCoreConfig.getForbiddenVersion();
        if (TextUtils.isEmpty(forbiddenVersion)) {
            return;
        }

        // The stored string is a regular expression that must match the whole version text. With
        // getTbsCoreVersion returning 0, a pattern "0" or "\d+" forces SYSTEM, while "1.*" keeps
        // TBS.
        if (Pattern.compile(forbiddenVersion).matcher(String.valueOf(MTWebSdk.getTbsCoreVersion(context))).matches()) {
            MTWebSdk.forceWebType(context, MTWebSdk.WebType.SYSTEM);
            WebViewUtils.logWarning("MTWebSdk", "Server disable current core version !");
        }
    }
}
