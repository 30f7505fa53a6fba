/*
 * Handles accountSafetyVerified. finishWithType posts the type as a StringHolder on the default
 * EventBus and finishes the activity. It is reached either directly from the type query value or
 * through a SafetyVerifiedCallback when the URI names a bridge handler. buildDispatchUrl
 * separately assembles a client dispatch URL from an action and its options.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.holder.StringHolder;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import org.greenrobot.eventbus.EventBus;

public class AccountSdkJsSafetyVerified extends AccountSdkJsFunBase {


    /**
     * 序列化类型 如:type=
     */
    private static final String TYPE_KEY = "type";

    static void dispatchFinish(AccountSdkJsSafetyVerified owner, Activity activity, String type) {
        owner.finishWithType(activity, type);
    }

    /**
     * mtcommand://
     * <p>
     * accountSafetyVerified?type=
     */
    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        ProtocolJsBridge bridge = new ProtocolJsBridge(activity, webView, uri);
        if (bridge.hasHandler()) {
            bridge.register(new SafetyVerifiedCallback(this, bridge, Model.class, activity));
        } else {
            String type = getQueryParam(uri, TYPE_KEY);
            finishWithType(activity, type);
        }

        return true;
    }

    /**
     * Prefers the web activity's base URL, falls back to the url argument, and returns null when
     * both are empty. Example: base B, action a, ignore true, opType 2 and no message give
     * B#!/client/dispatch?action=a&op_type=2&ignore=1. Values are appended without URL encoding.
     */
    public static String buildDispatchUrl(String action, boolean ignore, String message, int opType, String url, Context context) {
        String paramsChain = "action=" + action + "&op_type=" + opType + "&ignore=" + (ignore ? 1 : 0) +
                (TextUtils.isEmpty(message) ? "" : ("&message=" + message));
        if (!TextUtils.isEmpty(AccountSdkWebViewActivity.getBaseUrl())) {
            return AccountSdkWebViewActivity.getBaseUrl() + "#!/client/dispatch?" + paramsChain;
        } else if (!TextUtils.isEmpty(url)) {
            return url + "#!/client/dispatch?" + paramsChain;
        }
        return null;
    }

    @Override
    public void onEnter(Uri uri) {
    }

    @Override
    public void onExit(Uri uri) {
    }

    void finishWithType(Activity activity, String type) {
        // The event is posted before finish is called. With a null activity the event is still
        // posted and only the finish step is skipped.
        EventBus.getDefault().post(new StringHolder(type));
        if (activity != null) {
            activity.finish();
        }
    }

    public static class Model implements UnProguard {
        public String type;
    }
}
