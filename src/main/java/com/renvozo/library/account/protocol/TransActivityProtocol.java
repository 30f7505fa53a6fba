/*
 * When the calling activity is an AccountSdkWebViewTransActivity, asks it to make its fragment
 * visible on the UI thread and posts a NoDataHolderC on the default EventBus.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.activity.AccountSdkWebViewTransActivity;
import com.renvozo.library.account.holder.NoDataHolderC;
import com.renvozo.webview.core.CommonWebView;

import org.greenrobot.eventbus.EventBus;

public class TransActivityProtocol extends AccountSdkJsFunBase {

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView commonWebView) {
        if (activity != null && activity instanceof AccountSdkWebViewTransActivity) {
            ((AccountSdkWebViewTransActivity) activity).makeFragmentVisibleOnUiThread();
            EventBus.getDefault().post(new NoDataHolderC());
        }

        // Any other activity, or a null one, triggers no action, yet the call is still reported as
        // handled.
        return true;
    }

    @Override
    public void onEnter(Uri uri) {

    }

    @Override
    public void onExit(Uri uri) {

    }
}
