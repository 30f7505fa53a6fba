/*
 * Handles the response to the SMS-code login request for one phone number and routes each outcome
 * back into the sign-in activity. Both outcomes first dismiss the loading dialog. A 200 response
 * is parsed into a login bean, and its meta code then decides the outcome: log the user in, open
 * an appeal dialog, or show the server's message and restart the countdown. A non-200 response, a
 * network error, a parse failure, or a meta with no message changes nothing else on screen.
 */
package com.renvozo.library.account.login.activity;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;
import com.renvozo.library.account.analytics.AccountSdkAnalytics;
import com.renvozo.library.account.bean.AccountSdkLoginResponseBean;
import com.renvozo.library.account.quicklogin.QuickLoginUtil;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.JsonUtils;

import java.util.List;
import java.util.Map;

class SmsLoginCallback extends StringCallback {
    /**
     * The sign-in activity whose fields and methods this callback reads and updates directly.
     */
    final AccountSdkLoginScreenSmsActivity activity;
    /**
     * The number that was submitted; it is passed on only to the appeal dialog.
     */
    final String phoneNumber;

    SmsLoginCallback(AccountSdkLoginScreenSmsActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess(int responseCode, Map<String, List<String>> responseHeaders, String responseBody) {
        // Dismissed before checking the status code, so the dialog closes whatever the result.
        QuickLoginUtil.dismissLoadingDialog(activity);
        if (responseCode == 200) {
            // The guard means the log string is built only when debug logging is on.
            if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                AccountSdkLog.logDebug("requestLoginBySmsVerify: :" + responseBody);
            }

            try {
                AccountSdkLoginResponseBean bean = JsonUtils.fromJsonClass(responseBody, AccountSdkLoginResponseBean.class);
                if (bean != null) {
                    AccountSdkLoginResponseBean.MetaBean meta = bean.getMeta();
                    // Code 0 hides the keyboard and hands the response object, serialized back to
                    // JSON, to the shared login-success handler.
                    if (meta != null && meta.getCode() == 0) {//登录成功
                        QuickLoginUtil.hideKeyboard(activity);
                        QuickLoginUtil.onLoginSuccess(activity, "", JsonUtils.toJson(bean.getResponse()));
                        // The analytics branch depends on whether the server reports this login as
                        // a registration.
                        if (bean.getResponse().isRegister_process()) {
                            //注册流程
                            AccountSdkAnalytics.trackEvent("", "", "");
                        } else {
                            //不是注册流程
                            AccountSdkAnalytics.trackEvent("", "", "");
                        }
                    } else if (meta != null && meta.getCode() == 40719 && !TextUtils.isEmpty(meta.getMsg())) {
                        // This code opens the appeal dialog only when the server supplied a
                        // message; with an empty message it falls through and nothing is shown.
                        activity.showAppealDialogAsync(meta.getMsg(), phoneNumber);
                    } else if (meta != null && !TextUtils.isEmpty(meta.getMsg())) {//显示接口返回的错误信息
                        activity.showCenteredToast(meta.getMsg());
                        // mIsRequesting is set on every countdown tick, so the countdown restarts
                        // only if one had been running.
                        if (activity.mIsRequesting) {
                            activity.restartCountDown();
                            // For these two codes, mCountDownTime is forced to 60 after the
                            // restart and the phone field is locked.
                            if (meta.getCode() == 20161 || meta.getCode() == 20162) {
                                activity.mCountDownTime = 60L;
                                activity.disablePhoneInput();
                            }
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                // A malformed body is printed and dropped, leaving the screen as it was apart from
                // the dismissed dialog.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(HttpRequest httpRequest, Exception e) {
        // A failed request gets no toast; it only closes the dialog and logs the exception when
        // debugging.
        QuickLoginUtil.dismissLoadingDialog(activity);
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logDebug("AccountSdkLoginActivity requestLoginBySmsVerify:onException " + e.toString());
        }
    }
}
