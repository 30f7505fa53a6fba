/*
 * Forwards page timing events to the web view's page time listener, then posts the callback to the
 * page.
 */
package com.renvozo.webview.mtscript;

import com.renvozo.webview.callback.WebLogListener;
import com.renvozo.webview.core.CommonWebView;

class CountPageCallback extends BaseScript.ModelHandler<MTCommandCountPageScript.Model> {
    final MTCommandCountPageScript script;

    CountPageCallback(MTCommandCountPageScript script, Class aModelClass) {
        script.super(aModelClass);
        this.script = script;
    }

    @Override
    public void onModelParsed(MTCommandCountPageScript.Model model) {
        final CommonWebView webView = script.getWebView();
        // Without a web view there is neither a listener nor a callback to the page.
        if (webView == null) {
            return;
        }

        final WebLogListener eventListener = webView.getWebPageTimeEventListener();
        if (eventListener != null) {
            // Only type "start" goes to onInfo; any other type, including null, goes to onWarning
            // with the same page_id.
            if ("start".equals(model.type)) {
                eventListener.onInfo(model.page_id);
            } else {
                eventListener.onWarning(model.page_id);
            }
        }

        script.evaluateJs(script.buildCallbackJs());
    }
}
