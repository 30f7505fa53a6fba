/*
 * Reports a page event. If the web view has a page log listener, that listener gets the event id,
 * attributes and type. Otherwise the bridge's openWebPage gets the event id and attributes.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.text.TextUtils;

import com.renvozo.webview.callback.CommonWebViewBridge;
import com.renvozo.webview.core.CommonWebView;

class CountCallback extends BaseScript.ModelHandler<MTCommandCountScript.Model> {
    final MTCommandCountScript script;

    CountCallback(MTCommandCountScript script, Class aModelClass) {
        script.super(aModelClass);
        this.script = script;
    }

    @Override
    public void onModelParsed(MTCommandCountScript.Model model) {
        // A null model or an empty eventId skips reporting, but the callback JavaScript is still
        // posted.
        if (model != null && !TextUtils.isEmpty(model.eventId)) {
            Activity activity = script.getActivity();
            // A collected activity returns here, so in that case the page gets no callback.
            if (activity == null) {
                return;
            }

            CommonWebView webView = script.getWebView();
            if (webView == null || webView.getWebPageLogEventListener() == null) {
                CommonWebViewBridge handler = script.scriptHandler;
                if (handler != null) {
                    handler.openWebPage(activity, model.eventId, model.attributes);
                }
            } else {
                webView.getWebPageLogEventListener().onLogEvent(activity, model.eventId, model.attributes, model.type);
            }
        }

        script.evaluateJs(script.buildCallbackJs());
    }
}
