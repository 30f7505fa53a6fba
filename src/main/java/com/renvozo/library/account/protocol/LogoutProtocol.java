/*
 * Logs out from a web-page call: it clears all stored tokens, updates the account cache, and posts
 * an ActivityWrapper for the calling activity on the default EventBus.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.holder.ActivityWrapper;
import com.renvozo.library.account.util.AccountCache;
import com.renvozo.library.account.util.AccountTokenStorage;
import com.renvozo.webview.core.CommonWebView;

import org.greenrobot.eventbus.EventBus;

public class LogoutProtocol extends AccountSdkJsFunBase {

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView commonWebView) {
        // A null activity leaves the call unhandled before any token or cache is touched.
        if (activity == null) {
            return false;
        }
        AccountTokenStorage.clearAll();

        AccountCache.updateAccountList("remove", "0", "");
        EventBus.getDefault().post(new ActivityWrapper(activity));
        return true;
    }

    @Override
    public void onEnter(Uri uri) {

    }

    @Override
    public void onExit(Uri uri) {

    }
}
