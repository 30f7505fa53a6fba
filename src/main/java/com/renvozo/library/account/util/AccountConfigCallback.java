/*
 * Handles the reply to the app configuration request. When the debug level is not NONE it logs the
 * raw body. On HTTP 200 with a meta code of 0 it passes the parsed config to PlatformSupport and,
 * when AccountSdk allows it, sets the collection flag from the server. Transport errors are only
 * logged, and non-200 replies or parse failures leave every setting unchanged.
 */
package com.renvozo.library.account.util;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;
import com.renvozo.library.account.bean.AccountSdkConfigBean;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.platform.PlatformSupport;

import java.util.List;
import java.util.Map;

final class AccountConfigCallback extends StringCallback {

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, String responseStr) {
        boolean isDebugShowApiJsonResult = AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE;
        if (isDebugShowApiJsonResult) {
            AccountSdkLog.logDebug(ApiRequestUtils.appConfigPath + " => " + responseStr);
        }

        if (statusCode == 200) {
            try {
                AccountSdkConfigBean configBean = JsonUtils.fromJsonClass(responseStr, AccountSdkConfigBean.class);
                if (configBean != null
                        && configBean.getMeta() != null
                        && configBean.getMeta().getCode() == 0) {
                    PlatformSupport.updateFromConfig(configBean);
                    //根据配置设置是否允许采集
                    if (AccountSdk.shouldApplyCollectConfig()) {
                        // Only the value 1 enables collection; 0 or any other number turns it off.
                        // A null response object throws here and is caught below, before the flag
                        // changes.
                        if (configBean.getResponse().getAllow_collect() == 1) {
                            AccountSdk.setAllowCollect(true);
                        } else {
                            AccountSdk.setAllowCollect(false);
                        }
                    }
                }
            } catch (Exception e) {
                // Failures stop here and never reach the caller; the error text is logged only
                // when debug logging is on.
                if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                    AccountSdkLog.logError(e.toString());
                }
            }
        }
    }

    @Override
    public void onError(HttpRequest request, Exception e) {
        boolean isDebugShowApiJsonResult = AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE;
        if (isDebugShowApiJsonResult) {
            AccountSdkLog.logDebug(e.toString());
        }
    }
}
