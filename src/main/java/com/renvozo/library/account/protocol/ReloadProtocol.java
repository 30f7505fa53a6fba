/*
 * Handles a web-page call by clearing all stored tokens, calling onLogout on the registered
 * callback, and posting a MutableActivityHolder for the activity on the default EventBus.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.holder.MutableActivityHolder;
import com.renvozo.library.account.util.AccountTokenStorage;
import com.renvozo.webview.core.CommonWebView;

import org.greenrobot.eventbus.EventBus;

public class ReloadProtocol extends AccountSdkJsFunBase {

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView commonWebView) {
        // Tokens are cleared before the callback runs, so onLogout already sees the emptied
        // storage. The activity is not checked for null before it is posted.
        AccountTokenStorage.clearAll();
        JsFunCallback callback = getCallback();
        if (callback != null) {
            callback.onLogout();
        }
        EventBus.getDefault().post(new MutableActivityHolder(activity));
        return true;
    }

    @Override
    public void onEnter(Uri uri) {

    }

    @Override
    public void onExit(Uri uri) {

    }
}
