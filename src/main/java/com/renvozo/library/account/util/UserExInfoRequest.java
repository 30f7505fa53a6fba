/*
 * Queues a signed check-offline request built from the common parameters for the client id. It
 * adds uid when a stored user with a non-empty id exists and passes the reply to
 * OfflineCheckCallback, which reports through the given callback.
 */
package com.renvozo.library.account.util;

import android.text.TextUtils;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.account.bean.AccountSdkUserExBean;
import com.renvozo.library.account.open.AccountSdk;

import java.util.HashMap;

public class UserExInfoRequest {
    public static void fetchExtraUserInfo(final AccountSdk.OfflineCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setUrl(AccountSdk.getApiHost() + ApiRequestUtils.checkOfflinePath);

        HashMap<String, String> nonNullMap = ApiRequestUtils.buildCommonParams(AccountSdk.getClientId());
        final AccountSdkUserExBean uexBean = UserInfoStore.loadUser();
        if (uexBean != null
                && !TextUtils.isEmpty(uexBean.getId())) {
            nonNullMap.put("uid", uexBean.getId());
        }

        ApiRequestUtils.addSignedParams(request, true, "", nonNullMap);
        ApiRequestUtils.getHttpClient().enqueue(request, new OfflineCheckCallback(callback));
    }

}
