/*
 * Interprets the server reply to the operator quick-login request sent by
 * QuickLoginUtil.requestQuickLogin. A 200 reply is parsed into AccountSdkLoginResponseBean. Meta
 * code 0 hands the serialized response to QuickLoginUtil.onLoginSuccess, and code 40719 with a
 * message opens the confirm dialog with the sid. Every other outcome, including a non-200 status,
 * a parse failure or a transport error, goes to showQuickLoginError with the same request type and
 * web view.
 */
package com.renvozo.library.account.quicklogin;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;
import com.renvozo.library.account.bean.AccountSdkLoginResponseBean;
import com.renvozo.library.account.analytics.AccountSdkAnalytics;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.JsonUtils;
import com.renvozo.webview.core.CommonWebView;

import java.util.List;
import java.util.Map;

final class QuickLoginRequestCallback extends StringCallback {
    final Activity activity;
    final String platform;
    final int requestType;
    final CommonWebView webView;

    /**
     * requestType and webView are only passed on to the error path, while platform goes to the
     * success path.
     */
    QuickLoginRequestCallback(Activity activity, int requestType, CommonWebView webView, String platform) {
        this.activity = activity;
        this.requestType = requestType;
        this.webView = webView;
        this.platform = platform;
    }

    @Override
    public void onSuccess(int responseCode, Map<String, List<String>> headers, String responseBody) {
        // Only status 200 counts; any other code, 2xx included, takes the error path.
        if (responseCode != 200) {
            QuickLoginUtil.showQuickLoginError(this.activity, this.requestType, this.webView);
            return;
        }
        if (AccountSdkLog.DebugLevel.NONE != AccountSdkLog.getDebugLevel()) {
            AccountSdkLog.logDebug("quickLogin requestLogin:onResponse" + responseBody);
        }
        try {
            AccountSdkLoginResponseBean bean = JsonUtils.fromJsonClass(responseBody, AccountSdkLoginResponseBean.class);
            if (bean != null) {
                AccountSdkLoginResponseBean.MetaBean metaBean = bean.getMeta();
                // A missing meta block is treated as a failure even when a response body is
                // present.
                if (metaBean == null || metaBean.getCode() != 0) {
                    // 40719 equals QuickLoginUtil.CODE_ACCOUNT_BLOCKED. Without message text that
                    // code falls back to the generic error path instead of the dialog.
                    if (metaBean != null && metaBean.getCode() == 40719 && !TextUtils.isEmpty(metaBean.getMsg())) {
                        QuickLoginUtil.showConfirmDialog(this.activity, metaBean.getMsg(), metaBean.getSid());
                    } else {
                        QuickLoginUtil.showQuickLoginError(this.activity, this.requestType, this.webView);
                    }
                } else {
                    String jsonResponse = JsonUtils.toJson(bean.getResponse());
                    if (AccountSdkLog.DebugLevel.NONE != AccountSdkLog.getDebugLevel()) {
                        AccountSdkLog.logDebug("quickLogin requestLogin loginSuccess:" + jsonResponse);
                    }
                    QuickLoginUtil.onLoginSuccess(this.activity, this.platform, jsonResponse);
                    // Relies on a non-null response once the meta code is 0. Only
                    // JsonSyntaxException is caught, so any other exception thrown here
                    // propagates.
                    if (bean.getResponse().isRegister_process()) {
                        AccountSdkAnalytics.logEvent("", "", "");
                    } else {
                        AccountSdkAnalytics.logEvent("", "", "");
                    }
                }
            } else {
                QuickLoginUtil.showQuickLoginError(this.activity, this.requestType, this.webView);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            QuickLoginUtil.showQuickLoginError(this.activity, this.requestType, this.webView);
        }
    }

    @Override
    public void onError(HttpRequest request, Exception exception) {
        if (AccountSdkLog.DebugLevel.NONE != AccountSdkLog.getDebugLevel()) {
            AccountSdkLog.logDebug("quickLogin requestLogin:onException ");
        }
        QuickLoginUtil.showQuickLoginError(this.activity, this.requestType, this.webView);
    }
}
