/*
 * Passes login result data from an allow-listed page to
 * AccountSdkLoginSuccessUtil.handleLoginSuccess. handle needs an activity and a page URL accepted
 * by WebH5ModuleUtils.isUrlAllowed. If the URI names a bridge handler, it registers a
 * LoginConnectedCallback. Otherwise it reads data and type from the query and calls dealWithAction
 * directly.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.AccountSdkLoginSuccessUtil;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebH5ModuleUtils;

/**
 * 登录连接
 * mtcommand://
 * <p>
 * accountLoginConnect?type=&data=
 */
public class AccountSdkJsFunLoginConnected extends AccountSdkJsFunBase {

    /**
     * 序列化类型 如:type=1
     */
    private static final String TYPE_KEY = "type";

    private static final String TOGGLE_KEY = "toggle";

    /**
     * 序列化数据 如:data={}
     */
    private static final String DATA_KEY = "data";

    /**
     * Linear scan over AccountSdkPlatform values, comparing each lower-cased value exactly with
     * the argument. The argument is not lower-cased, so it must already be lower case to match.
     * Returns null when nothing matches.
     */
    public static AccountSdkPlatform findPlatformByValue(String value) {
        AccountSdkPlatform[] platforms = AccountSdkPlatform.values();
        for (AccountSdkPlatform item : platforms) {
            if (item.getValue().toLowerCase().equals(value)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        if (activity == null) {
            return false;
        }

        String pageUrl = webView == null ? null : webView.getUrl();
        // Covers an empty URL (including a null web view) as well as a URL outside the allow-list.
        // Returning true reports the command as handled without acting on it.
        if (TextUtils.isEmpty(pageUrl) || !WebH5ModuleUtils.isUrlAllowed(pageUrl)) {
            // 不在白名单内的页面不处理此命令
            if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                AccountSdkLog.logError(">>>> accountLoginConnect ignored ! url is not in WhiteList <<<<");
            }
            return true;
        }

        ProtocolJsBridge bridge = new ProtocolJsBridge(activity, webView, uri);
        if (bridge.hasHandler()) {
            bridge.register(new LoginConnectedCallback(this, bridge, Model.class, activity, null));
        } else {
            String data = getQueryParam(uri, DATA_KEY);
            String type = getQueryParam(uri, TYPE_KEY);
            // Defaults to 1 when type is missing or not an integer. parseInt throws for null as
            // well as for text such as "abc", and the exception is only printed.
            int cType = 1;
            try {
                cType = Integer.parseInt(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dealWithAction(activity, data,cType, pageUrl);
        }
        return true;
    }

    @Override
    public void onEnter(Uri uri) {
        // doNothing()
    }

    @Override
    public void onExit(Uri uri) {
        // doNothing()
    }

    /**
     * Empty or null data ends the call silently. In the direct path the last argument is the page
     * URL. A non-empty value must pass the allow-list again, while null or empty skips that second
     * check.
     */
    final void dealWithAction(Activity activity, String data, int type, @Nullable String oauthToken) {

        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logInfo(">>>> dealJsWithAction: url=" + oauthToken + " <<<<<");
        }

        if (!TextUtils.isEmpty(oauthToken) && !WebH5ModuleUtils.isUrlAllowed(oauthToken)) {
            // 不在白名单内的url不处理此命令，直接返回
            if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                AccountSdkLog.logError(">>>> dealJsWithAction failed ! url is not in WhiteList <<<<");
            }
            return;
        }
        AccountSdkLoginSuccessUtil.handleLoginSuccess(activity, 0, "", data, type);
    }

    public static class Model implements UnProguard {
        // doNothing() 不需要model
    }
}
