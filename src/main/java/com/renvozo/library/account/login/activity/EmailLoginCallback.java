/*
 * Handles the reply to the email login request. The loading dialog is dismissed first in both
 * onSuccess and onError. Only status 200 bodies are parsed: meta code 0 passes the JSON of the
 * response part to QuickLoginUtil.onLoginSuccess as an "email" login, code 40719 with a message
 * opens the appeal dialog, and any other code with a message is shown as a toast. A null bean,
 * null meta or empty message leads to no visible result.
 */
package com.renvozo.library.account.login.activity;

import android.text.TextUtils;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;
import com.renvozo.library.account.analytics.AccountSdkAnalytics;
import com.renvozo.library.account.bean.AccountSdkLoginResponseBean;
import com.renvozo.library.account.quicklogin.QuickLoginUtil;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.JsonUtils;

import java.util.List;
import java.util.Map;

class EmailLoginCallback extends StringCallback {
    final AccountSdkLoginScreenEmailActivity activity;
    final String email;

    EmailLoginCallback(AccountSdkLoginScreenEmailActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, String responseBody) {
        QuickLoginUtil.dismissLoadingDialog(this.activity);
        // A status other than 200 only dismisses the loading dialog.
        if (statusCode == 200) {
            try {
                AccountSdkLoginResponseBean bean = JsonUtils
                        .fromJsonClass(responseBody, AccountSdkLoginResponseBean.class);
                if (bean != null) {
                    AccountSdkLoginResponseBean.MetaBean metaBean = bean.getMeta();
                    /*code为0即为登录成功，并抛出参数*/
                    if (metaBean != null && metaBean.getCode() == 0) {
                        QuickLoginUtil.onLoginSuccess(this.activity, "email", JsonUtils.toJson(bean
                                .getResponse()));
                        AccountSdkAnalytics.logEvent("", "", "");
                    }
                    else if (metaBean != null && metaBean.getCode() ==
                            40719 && !TextUtils.isEmpty(metaBean.getMsg())) {//被封停号
                        // The async variant is used because this callback is not guaranteed to run
                        // on the UI thread.
                        this.activity.showAppealDialogAsync(metaBean.getMsg(), this.email);
                    }
                    else if (metaBean != null && !TextUtils.isEmpty(metaBean.getMsg())) {//服务器返回文本不为空
                        this.activity.showCenteredToast(metaBean.getMsg());
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(HttpRequest httpRequest, Exception exception) {
        // The stack trace is printed only when SDK logging is enabled; nothing is shown to the
        // user.
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            exception.printStackTrace();
        }
        QuickLoginUtil.dismissLoadingDialog(this.activity);
    }
}
