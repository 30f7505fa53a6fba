/*
 * Starts the two web-facing account flows: checking the submit status of age info for the
 * logged-in user, and opening the bundled web UI. Both take their client id from AccountSdkParams,
 * and the status check builds its URL from getWebUrl and reports through SubmitStatusCallback.
 */
package com.renvozo.library.account.open;

import android.app.Activity;
import android.text.TextUtils;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.account.activity.AccountSdkExtra;
import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.util.ApiRequestUtils;

class AccountWebHelper {

    private static final String STATUS_SUBMITTED = "1";
    private static final String STATUS_NOT_SUBMITTED = "0";

    /**
     * With no access token the listener gets onNotLoggedIn and no request is sent. Otherwise the
     * token goes into the Access-Token header and into the signed common params, and the request
     * is queued asynchronously.
     */
    static void checkSubmitStatus(AccountSdkParams sdkParams, SubmitStatusListener callback) {
        final HttpRequest request = new HttpRequest();
        final String accessToken = sdkParams.parseAccessToken(sdkParams.getClientId());
        if (TextUtils.isEmpty(accessToken)) {
            if (callback != null) {
                callback.onNotLoggedIn();
            }
            return;
        }
        request.addHeader("Access-Token", accessToken);
        request.setUrl(sdkParams.getWebUrl() + ApiRequestUtils.confirmAgeInfoPath);
        ApiRequestUtils.addSignedParams(request, false, accessToken,
                ApiRequestUtils.buildCommonParams(sdkParams.getClientId()));
        ApiRequestUtils.getHttpClient().enqueue(request, new SubmitStatusCallback(callback));
    }

    static void openWebUi(AccountSdkParams sdkParams, Activity activity, String url, boolean needAnimation) {
        final AccountSdkExtra accountSdkExtra = new AccountSdkExtra(sdkParams.getClientId());
        accountSdkExtra.url = url;
        accountSdkExtra.needCookie = true;
        accountSdkExtra.clientKey = com.renvozo.library.account.open.AccountSdkParams.WEB_UI_NAME;
        accountSdkExtra.showToolbar = true;
        accountSdkExtra.channel = AccountSdkParams.WEB_UI_ZIP_PATH;
        accountSdkExtra.useTransActivity = needAnimation;
        AccountSdkWebViewActivity.startActivityWithExtra(activity, accountSdkExtra, -1);
        // needAnimation also sets useTransActivity, and passing 0, 0 right after starting the
        // activity suppresses the default window transition.
        if (needAnimation) {
            activity.overridePendingTransition(0, 0);
        }
    }
}
