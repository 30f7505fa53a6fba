/*
 * Handles accountSafetyVerifiySubmited by posting an ActivityTextHolder with the activity and type
 * on the default EventBus, without closing the activity. The type comes from the query string, or
 * from the page through a SafetyVerifySubmittedCallback when the URI names a bridge handler. That
 * callback is given AccountSdkJsSafetyVerified.Model, whose single type field matches this class's
 * own Model.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.holder.ActivityTextHolder;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import org.greenrobot.eventbus.EventBus;

public class AccountSdkJsSafetyVerifiySubmited extends AccountSdkJsFunBase {

    /**
     * 序列化类型 如:type=
     */
    private static final String TYPE_KEY = "type";

    static void dispatchSubmitEvent(AccountSdkJsSafetyVerifiySubmited owner, Activity activity, String type) {
        owner.postSubmitEvent(activity, type);
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        ProtocolJsBridge bridge = new ProtocolJsBridge(activity, webView, uri);
        if (bridge.hasHandler()) {
            bridge.register(new SafetyVerifySubmittedCallback(this, bridge, AccountSdkJsSafetyVerified.Model.class, activity));
        } else {
            String type = getQueryParam(uri, TYPE_KEY);
            postSubmitEvent(activity, type);
        }
        return true;
    }

    @Override
    public void onEnter(Uri uri) {
    }

    @Override
    public void onExit(Uri uri) {
    }

    void postSubmitEvent(Activity activity, String type) {
        EventBus.getDefault().post(new ActivityTextHolder(activity, type));
    }

    public static class Model implements UnProguard {
        public String type;
    }
}
