/*
 * Default handler for a script request to open a mini program. It only logs a warning, and
 * subclasses can override openMiniProgram.
 */
package com.renvozo.webview.callback;

import android.app.Activity;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.MTCommandMiniProgramScript;
import com.renvozo.webview.utils.WebViewUtils;

public class MiniProgramHandler {

    public void openMiniProgram(Activity activity, CommonWebView commonWebView, MTCommandMiniProgramScript.Model model) {
        WebViewUtils.logWarning("CommonWebView", "call onOpenWeChatMiniProgram");
    }
}
