/*
 * Receives the parsed mini-program model for an MTCommandMiniProgramScript and passes it, with the
 * script's activity and web view, to a MiniProgramHandler.
 */
package com.renvozo.webview.mtscript;

import com.renvozo.webview.callback.MiniProgramHandler;
import com.renvozo.webview.utils.WebViewUtils;

class MiniProgramCallback extends BaseScript.ModelHandler<MTCommandMiniProgramScript.Model> {

    final MTCommandMiniProgramScript script;

    MiniProgramCallback(MTCommandMiniProgramScript script, Class<MTCommandMiniProgramScript.Model> model) {
        script.super(model);
        this.script = script;
    }

    @Override
    protected void onModelParsed(MTCommandMiniProgramScript.Model model) {

        // A handler set on the script through setMiniProgramHandler takes priority; the script's
        // command handler is only the fallback.
        MiniProgramHandler scriptListener;
        if (script.miniProgramHandler != null) {
            scriptListener = script.miniProgramHandler;
        } else {
            scriptListener = script.getCommandHandler();
        }
        // Nothing is opened when the model is null or both handlers are null; that case is only
        // logged as a warning.
        if (model != null && scriptListener != null) {
            scriptListener.openMiniProgram(script.getActivity(), script.getWebView(), model);
        } else {
            WebViewUtils.logWarning("CommonWebView", "model or scriptListener == null when we received mini program script!");
        }

    }
}
