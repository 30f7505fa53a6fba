/*
 * Handles the reply to the SMS code request. The loading dialog is always dismissed first. For
 * status 200, meta code 0 starts a fresh 60-second countdown, and the phone field stays locked.
 * Code 40719 with a message unlocks the phone field and opens the appeal dialog. Any other code
 * with a message shows a toast and unlocks the field. A network error only dismisses the dialog
 * and unlocks the field.
 */
package com.renvozo.library.account.login.activity;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;
import com.renvozo.library.account.bean.AccountSdkSmsVerifyBean;
import com.renvozo.library.account.quicklogin.QuickLoginUtil;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.JsonUtils;

import java.util.List;
import java.util.Map;

class SmsVerifyCallback extends StringCallback {
    final AccountSdkLoginScreenSmsActivity activity;
    final String phone;

    SmsVerifyCallback(AccountSdkLoginScreenSmsActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, String responseBody) {
        QuickLoginUtil.dismissLoadingDialog(this.activity);
        // For a status other than 200, only the loading dialog is dismissed, and the phone field
        // keeps the focus lock set in onClick.
        if (statusCode == 200) {
            if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                // The raw response body is logged only when SDK logging is enabled.
                AccountSdkLog.logDebug("requestSmsVerify:" + responseBody);
            }
            try {
                AccountSdkSmsVerifyBean accountSdkSmsVerifyBean = JsonUtils
                        .fromJsonClass(responseBody, AccountSdkSmsVerifyBean.class);
                if (accountSdkSmsVerifyBean != null) {
                    AccountSdkSmsVerifyBean.MetaBean metaBean = accountSdkSmsVerifyBean.getMeta();
                    if (metaBean != null && metaBean.getCode() == 0) {
                        this.activity.resetCountDown();
                    }
                    else if (metaBean != null && metaBean.getCode() ==
                            40719 && !TextUtils.isEmpty(metaBean.getMsg())) {
                        this.activity.enablePhoneInput();
                        this.activity.showAppealDialogAsync(metaBean.getMsg(), this.phone);
                    }
                    else if (metaBean != null && !TextUtils.isEmpty(metaBean.getMsg())) {
                        this.activity.showCenteredToast(metaBean.getMsg());
                        this.activity.enablePhoneInput();
                    }
                }
            }
            catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(HttpRequest httpRequest, Exception exception) {
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logDebug("AccountSdkLoginActivity requestSmsVerify:onException " + exception.toString());
        }
        QuickLoginUtil.dismissLoadingDialog(this.activity);
        // After a failed request the user can edit the number and try again.
        this.activity.enablePhoneInput();
    }
}
