/*
 * Lets an allow-listed page replace the stored access token. handle rejects a missing activity and
 * ignores pages whose URL is empty or not allowed. It then registers a RefreshTokenCallback when
 * the URI names a bridge handler, or reads data from the query and calls refreshToken itself.
 * refreshToken parses the JSON into an AccountSdkLoginConnectBean and a JSONObject, attaches
 * module clients, stores the token under the current client id, and posts a LoginConnectHolder.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.bean.AccountModuleClientBean;
import com.renvozo.library.account.holder.LoginConnectHolder;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.AccountSdkLoginSuccessUtil;
import com.renvozo.library.account.util.AccountTokenStorage;
import com.renvozo.library.account.util.JsonUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebH5ModuleUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * mtcommand://
 * <p>
 * accountRefreshAccessToken?data={}&handler=xxx
 */
public class AccountSdkJsFunRefreshToken extends AccountSdkJsFunBase {

    /**
     * 序列化数据 如:data={}
     */
    private static final String DATA_KEY = "data";

    /**
     * Forwards data to the owner's refreshToken, the same method the query-string branch of handle
     * reaches.
     */
    static void dispatchRefreshToken(AccountSdkJsFunRefreshToken owner, String data) {
        owner.refreshToken(data);
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        if (activity == null) {
            return false;
        }

        String pageUrl = webView == null ? null : webView.getUrl();
        if (TextUtils.isEmpty(pageUrl) || !WebH5ModuleUtils.isUrlAllowed(pageUrl)) {
            // as with accountLoginConnect, a page outside the allow-list may not replace the token
            return true;
        }

        ProtocolJsBridge bridge = new ProtocolJsBridge(activity, webView, uri);
        if (bridge.hasHandler()) {
            bridge.register(new RefreshTokenCallback(this, bridge, Model.class));
        } else {
            String data = getQueryParam(uri, DATA_KEY);
            refreshToken(data);
        }
        return true;
    }

    @Override
    public void onEnter(Uri uri) {

    }

    @Override
    public void onExit(Uri uri) {

    }

    void refreshToken(String data) {
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logInfo("-->>> dealWithJsAction :" + data);
        }

        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (!TextUtils.isEmpty(data)) {
            AccountSdkLoginConnectBean bean = null;
            JSONObject jsonObject = null;
            // If fromJsonClass throws, both stay null. If only the JSONObject parse fails, the
            // bean is kept. With a null bean nothing is stored or posted, while a null JSONObject
            // only skips the module clients.
            try {
                bean = JsonUtils.fromJsonClass(data, AccountSdkLoginConnectBean.class);
                jsonObject = new JSONObject(data);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (bean != null) {
                if (null != jsonObject) {
                    ArrayList<AccountModuleClientBean> moduleClients = AccountSdkLoginSuccessUtil.parseModuleClients(jsonObject);
                    bean.setModuleClients(moduleClients);
                }
                // Storage is updated first and the event is posted second. Moving the post earlier
                // would let subscribers run before the update call.
                AccountTokenStorage.updateAccessToken(bean, AccountSdk.getClientId());
                EventBus.getDefault().post(new LoginConnectHolder(bean));
            }
        }
    }

    public static class Model implements UnProguard {
        // doNothing() 不需要model
    }
}
