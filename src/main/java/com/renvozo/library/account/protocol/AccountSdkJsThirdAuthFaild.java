/*
 * Handles accountThirdPartyAccountAuthFailed by posting a ThirdAuthFailedEvent on the default
 * EventBus with the activity, failure type, numeric code and message. When the URI names a bridge
 * handler, the page's payload goes to a ThirdAuthFailedCallback, whose Model mirrors those fields.
 * Otherwise the values come from the query string.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.holder.ThirdAuthFailedEvent;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import org.greenrobot.eventbus.EventBus;

public class AccountSdkJsThirdAuthFaild extends AccountSdkJsFunBase {

    /**
     * 失败类型
     */
    private static final String TYPE_KEY = "type";

    /**
     * 错误提示
     */
    private static final String MESSAGE_KEY = "message";

    /**
     * 错误码，无法解析时为 -1
     */
    private static final String CODE_KEY = "code";

    /**
     * mtcommand://
     * <p>
     * accountThirdPartyAccountAuthFailed?type=&message=&code=
     */
    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        ProtocolJsBridge bridge = new ProtocolJsBridge(activity, webView, uri);
        if (bridge.hasHandler()) {
            bridge.register(new ThirdAuthFailedCallback(this, bridge, Model.class, activity));
        } else {
            String type = getQueryParam(uri, TYPE_KEY);
            String message = getQueryParam(uri, MESSAGE_KEY);
            String code = getQueryParam(uri, CODE_KEY);
            // A missing or non-numeric code, for example code=abc, leaves codeInt at -1. parseInt
            // throws NumberFormatException, which is caught and printed.
            int codeInt = -1;
            try {
                codeInt = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(new ThirdAuthFailedEvent(activity, type, codeInt, message));
        }
        return true;
    }

    @Override
    public void onEnter(Uri uri) {
    }

    @Override
    public void onExit(Uri uri) {
    }

    public static class Model implements UnProguard {
        public String type;
        public int code;
        public String message;
    }
}
