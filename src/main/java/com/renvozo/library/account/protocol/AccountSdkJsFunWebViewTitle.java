/*
 * Passes page-supplied text to the host's onTitleBarTextChanged. handle registers a
 * WebViewTitleCallback when the URI names a bridge handler, and otherwise reads text from the
 * query and calls applyTitle. The static dispatchTitle gives the same entry to code holding an
 * instance.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

/**
 * mtcommand://
 * <p>
 * accountSetWebViewTitle?text=
 */
public class AccountSdkJsFunWebViewTitle extends AccountSdkJsFunBase {

    /**
     * 序列化数据 如:text=
     */
    private final String TEXT_KEY = "text";

    static void dispatchTitle(AccountSdkJsFunWebViewTitle owner, String data) {
        owner.applyTitle(data);
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        ProtocolJsBridge bridge = new ProtocolJsBridge(activity, webView, uri);
        if (bridge.hasHandler()) {
            bridge.register(new WebViewTitleCallback(this, bridge, Model.class));
        } else {
            String text = getQueryParam(uri, TEXT_KEY);
            applyTitle(text);
        }
        return true;
    }

    @Override
    public void onEnter(Uri uri) {
    }

    @Override
    public void onExit(Uri uri) {
    }

    void applyTitle(String data) {
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logDebug("AccountSdkJsFunWebViewTitle " + data);
        }

        // Null or empty text leaves the title unchanged. A missing or collected host callback also
        // makes the call a no-op.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        JsFunCallback callback = getCallback();
        if (callback != null) {
            callback.onTitleBarTextChanged(data);
        }
    }

    public static class Model implements UnProguard {
        public String text;
    }
}
