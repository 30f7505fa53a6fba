/*
 * Runnable that calls setDebugMode with false for the script's activity, but only when the script
 * has a bridge handler.
 */
package com.renvozo.webview.mtscript;

class LoadingDismissTask implements Runnable {
    final MTCommandRequestProxyScript script;

    LoadingDismissTask(MTCommandRequestProxyScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        if (script.scriptHandler != null) {
            script.scriptHandler.setDebugMode(script.getActivity(), false);
        }
    }
}
