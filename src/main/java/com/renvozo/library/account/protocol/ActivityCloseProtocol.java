/*
 * Handles a web-page call by posting an ActivityHolder that wraps the calling activity on the
 * default EventBus, and leaves the closing to whichever subscriber receives it. The enter and exit
 * hooks do nothing, and every call is reported as handled.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.holder.ActivityHolder;
import com.renvozo.webview.core.CommonWebView;

import org.greenrobot.eventbus.EventBus;

public class ActivityCloseProtocol extends AccountSdkJsFunBase {

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView commonWebView) {
        EventBus.getDefault().post(new ActivityHolder(activity));
        return true;
    }

    @Override
    public void onEnter(Uri uri) {

    }

    @Override
    public void onExit(Uri uri) {

    }
}
