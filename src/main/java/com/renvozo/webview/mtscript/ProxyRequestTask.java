/*
 * Runs one proxied request for MTCommandRequestProxyScript through its bridge handler. With
 * network available, it calls execCommandWithParams when useCache is true, otherwise execCommand
 * without params. A JSON-valid response is optionally cached and sent to the page via
 * buildJsCallback; anything else sends result code 110. needFinish and needReset choose which
 * script notifications follow.
 */
package com.renvozo.webview.mtscript;

import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.webview.utils.WebH5ModuleUtils;
import com.renvozo.webview.utils.WebViewUtils;

import java.util.HashMap;

class ProxyRequestTask implements Runnable {
    final MTCommandRequestProxyScript script;
    final boolean useCache;
    final HashMap params;
    final HashMap headers;
    final ScriptRequest callback;
    final String cacheKey;
    final boolean needFinish;
    final boolean needReset;

    ProxyRequestTask(MTCommandRequestProxyScript script, boolean useCache, HashMap params, HashMap headers, ScriptRequest callback, String cacheKey, boolean needFinish, boolean needReset) {
        this.script = script;
        this.useCache = useCache;
        this.params = params;
        this.headers = headers;
        this.callback = callback;
        this.cacheKey = cacheKey;
        this.needFinish = needFinish;
        this.needReset = needReset;
    }

    @Override
    public void run() {
        WebViewUtils.logInfo("CommonWebView[MTCommandRequestProxyScript]", "start request");
        String dataString = null;
        if (ContextChecker.isNetworkAvailable(BaseApplication.getApplication())) {
            // useCache only decides whether params are forwarded. Without a bridge handler no
            // request is made and dataString stays null.
            if (useCache) {
                if (script.scriptHandler != null) {
                    dataString = script.scriptHandler.execCommandWithParams(script.getActivity(), script.requestUrl, params, headers, callback);
                }
            } else {
                if (script.scriptHandler != null) {
                    dataString = script.scriptHandler.execCommand(script.getActivity(), script.requestUrl, headers, callback);
                }
            }
        } else {
            WebViewUtils.logDebug("CommonWebView[MTCommandRequestProxyScript]", "NetUtils.canNetworking == false");
        }

        // dataString is null when there is no network, no handler or no reply, and all of these
        // take the failure branch.
        if (dataString != null && WebH5ModuleUtils.isJsonValid(dataString)) {
            WebViewUtils.logInfo("CommonWebView[MTCommandRequestProxyScript]", "request data is valid");

            // Caching needs a non-empty cacheKey and happens before the page is called back.
            if (!TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(dataString)) {
                WebH5ModuleUtils.saveKeyValue2File(cacheKey, dataString);
            }

            script.evaluateJs(script.buildJsCallback(dataString));

            if (needFinish) {
                script.notifySuccess();
            }
        } else {
            WebViewUtils.logWarning("CommonWebView[MTCommandRequestProxyScript]", "request data is not valid");

            script.evaluateJs(JsScriptFactory.buildResultScript(script.getHandler(), 110));

            // needFinish calls notifySuccess in both branches. On failure, needReset then also
            // calls notifyFailure, after notifySuccess when both are set.
            if (needFinish) {
                script.notifySuccess();
            }

            if (needReset) {
                script.notifyFailure();
            }
        }
    }
}
