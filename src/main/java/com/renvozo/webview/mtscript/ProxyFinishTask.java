/*
 * Runnable that checks the request proxy script for a bridge handler and then reads its activity,
 * web view and request URL.
 */
package com.renvozo.webview.mtscript;

class ProxyFinishTask implements Runnable {
    final MTCommandRequestProxyScript script;

    ProxyFinishTask(MTCommandRequestProxyScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        if (script.scriptHandler != null) {
            script.getActivity();
            script.getWebView();
            String url = script.requestUrl;
        }
    }
}
