/*
 * Requests a bind-phone SMS verification code. bindPhone shows a loading dialog and builds a
 * request from the common parameters plus phone, type and scene. It signs the request with the
 * current access token, also sends that token as a header, and queues it with
 * SmsVerifyRequestCallback. postFailure moves a failure report onto the activity's UI thread
 * through FailureCallbackRunnable, matching the @MainThread contract of BindCallback.
 */
package com.renvozo.library.account.util;

import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.quicklogin.QuickLoginUtil;

import java.util.HashMap;

public class BindPhoneHelper {

    /**
     * 发送绑定手机验证码
     */
    public static void bindPhone(BaseAccountSdkActivity activity,
                                 @Nullable SceneType sceneType,
                                 String phoneCc,
                                 String phone,
                                 final BindCallback callback) {
        QuickLoginUtil.showLoadingDialog(activity);
        String accessToken = AccountSdk.getAccessToken();

        HttpRequest request = new HttpRequest();
        request.setUrl(AccountSdk.getApiHost() + ApiRequestUtils.textVerifyCodePath);

        HashMap<String, String> nonNullMap = ApiRequestUtils.getCommonParams();
        nonNullMap.put(ParamKeys.PHONE_CC, phoneCc);
        nonNullMap.put(ParamKeys.PHONE, phone);
        nonNullMap.put("type", "bind_phone");
        // A null scene falls back to FULL_SCREEN, so scene_type is always sent.
        if (sceneType == null) {
            sceneType = SceneType.FULL_SCREEN;
        }
        nonNullMap.put("scene_type", sceneType.getType());

        // The key is added only when the option is on; otherwise it is absent rather than sent as
        // "0".
        if (AccountSdk.isIgnoreAlreadyRegistered()) {
            nonNullMap.put("ignore_already_registered", "1");
        }
        ApiRequestUtils.addSignedParams(request, false, accessToken, nonNullMap);
        request.addHeader("Access-Token", accessToken);

        HttpClientManager.getInstance().enqueue(request, new SmsVerifyRequestCallback(activity, callback));
    }

    public static interface BindCallback {
        @MainThread
        void onSuccess();

        @MainThread
        void onFailed();
    }

    /**
     * From a background thread the runnable is posted to the UI thread; if the caller is already
     * on it, runOnUiThread runs it at once, before this returns.
     */
    static void postFailure(BaseAccountSdkActivity activity, String message, BindCallback callback) {
        activity.runOnUiThread(new FailureCallbackRunnable(activity, message, callback));
    }

}
