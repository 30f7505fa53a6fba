/*
 * Queues a signed request for the app configuration, built from the common parameters and an empty
 * access token, and hands the reply to AccountConfigCallback, which applies it.
 */
package com.renvozo.library.account.util;

import android.content.Context;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.account.open.AccountSdk;

//获取配置文件
public class ConfigFetcher {
    public static void fetchConfig(Context context) {
        HttpRequest request = new HttpRequest();
        request.setUrl(AccountSdk.getApiHost() + ApiRequestUtils.appConfigPath);

        ApiRequestUtils.addSignedParams(request, true, "", ApiRequestUtils.getCommonParams());
        ApiRequestUtils.getHttpClient().enqueue(request, new AccountConfigCallback());
    }
}
