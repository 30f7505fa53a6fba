/*
 * Turns the check-offline reply into one call on AccountSdk.OfflineCallback: onOffline with the
 * parsed bean, onNotOffline, or onError. A null callback makes each path a no-op.
 */
package com.renvozo.library.account.util;

import android.text.TextUtils;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;
import com.renvozo.library.account.bean.AccountSdkCheckOfflineBean;
import com.renvozo.library.account.open.AccountSdk;

import java.util.List;
import java.util.Map;

final class OfflineCheckCallback extends StringCallback {

    final AccountSdk.OfflineCallback callback;

    OfflineCheckCallback(AccountSdk.OfflineCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, String responseStr) {
        try {
            if (statusCode == 200) {
                AccountSdkCheckOfflineBean bean = JsonUtils.fromJsonClass(responseStr, AccountSdkCheckOfflineBean.class);
                // The account counts as offline only if all of these hold: meta code 0, a response
                // present, offline equal to 1 and non-empty text. A 200 reply that fails any of
                // them counts as not offline, the same as any non-200 status.
                if (bean != null
                        && bean.getMeta() != null
                        && bean.getMeta().getCode() == 0
                        && bean.getResponse() != null
                        && bean.getResponse().getOffline() == 1
                        && !TextUtils.isEmpty(bean.getResponse().getText())) {
                    if (callback != null) {
                        callback.onOffline(bean);
                    }
                } else {
                    if (callback != null) {
                        callback.onNotOffline();
                    }
                }
            } else {
                if (callback != null) {
                    callback.onNotOffline();
                }
            }
        } catch (Exception e) {
            // Parse errors land here, and so does anything thrown by the callback itself, so
            // onError can follow an onOffline or onNotOffline call that threw.
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    @Override
    public void onError(HttpRequest request, Exception e) {
        if (callback != null) {
            callback.onError(e);
        }
    }
}
