/*
 * Handles the response to an SMS verification request. It dismisses the loading dialog, parses the
 * body into AccountSdkSmsVerifyBean, and then either posts a SuccessNotifier to the activity's UI
 * thread or reports a failure through BindPhoneHelper.postFailure. The activity and listener are
 * set once in the constructor, and SuccessNotifier reads listener back through its owner
 * reference.
 */
package com.renvozo.library.account.util;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;
import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.bean.AccountSdkSmsVerifyBean;
import com.renvozo.library.account.quicklogin.QuickLoginUtil;

import java.util.List;
import java.util.Map;

/**
 * 验证码异步请求相关
 *
 */
final class SmsVerifyRequestCallback extends StringCallback {
    /**
     * Package-private so SuccessNotifier can reach listener through this object.
     */
    final BaseAccountSdkActivity activity;
    final BindPhoneHelper.BindCallback listener;

    SmsVerifyRequestCallback(BaseAccountSdkActivity activity, BindPhoneHelper.BindCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }
    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, String content) {
        // Dismissed before parsing, so the dialog closes on every outcome of this method.
        QuickLoginUtil.dismissLoadingDialog(activity);
        // Only status 200 is parsed; any other code, such as 500, reports the generic request
        // error.
        if (statusCode == 200) {
            if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                AccountSdkLog.logDebug("requestSmsVerify:" + content);
            }

            try {
                AccountSdkSmsVerifyBean accountSdkVerifyBean = null;
                accountSdkVerifyBean = JsonUtils.fromJsonClass(content, AccountSdkSmsVerifyBean.class);
                if (accountSdkVerifyBean != null) {
                    AccountSdkSmsVerifyBean.MetaBean meta = accountSdkVerifyBean.getMeta();
                    // A meta code of 0 means the request succeeded; any other code passes the
                    // server's own msg text on as the failure message.
                    if (meta != null && meta.getCode() == 0) {
                        //验证成功
                        if(!activity.isFinishing()) {
                            activity.runOnUiThread(new SuccessNotifier(this));
                        }
                    } else {
                        if (meta != null && !TextUtils.isEmpty(meta.getMsg())) {
                            BindPhoneHelper.postFailure(activity, meta.getMsg(), listener);
                        }
                    }
                } else {
                    BindPhoneHelper.postFailure(activity, activity.getString(R.string.accountsdk_login_request_error), listener);
                }

            } catch (JsonSyntaxException e) {
                BindPhoneHelper.postFailure(activity, activity.getString(R.string.accountsdk_login_request_error), listener);
            }

        } else {
            BindPhoneHelper.postFailure(activity, activity.getString(R.string.accountsdk_login_request_error), listener);
        }
    }

    /**
     * 请求获取验证码发生异常时的回调
     *
     * @param request 请求对象
     * @param e       引发异常
     */
    @Override
    public void onError(HttpRequest request, Exception e) {
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logDebug("requestSmsVerify:onException " + e.toString());
        }
        // Network exceptions follow the same path: the dialog is dismissed, then the generic error
        // is reported.
        QuickLoginUtil.dismissLoadingDialog(activity);
        BindPhoneHelper.postFailure(activity, activity.getString(R.string.accountsdk_login_request_error), listener);
    }
}
