/*
 * Handles the link command. Depending on type, it opens a url inside the app through scriptHandler
 * or in an outside viewer through ACTION_VIEW, then replies to the page. Type 1 and any unknown
 * value take the in-app path, and type 2 takes the outside one. A local url whose file is missing
 * gets error 110; otherwise the result of buildCallbackJs is sent.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.log.FileUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import java.util.HashMap;

public class MTCommandOpenWebViewScript extends BaseScript {
    private static final int TYPE_NATIVE = 1;
    private static final int TYPE_BROWSER = 2;
    public static final String NAME = "link";

    public MTCommandOpenWebViewScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean execute() {
        parseParams(new OpenWebViewCallback(this, Model.class));
        return true;
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }

    protected void openWebView(Model model) {
        String url = model.url;
        int type = model.type;

        switch (type) {
            case TYPE_NATIVE:
            default:
                ScriptFlags flags = new ScriptFlags();
                // The flags are filled as the code stands: enabled from show_shareButton and
                // visible from hideHeader.
                flags.enabled = model.show_shareButton;
                flags.visible = model.hideHeader;
                openInWebView(model.islocal, url, toJson(model.data), flags);
                break;

            case TYPE_BROWSER:
                Activity activity = getActivity();
                // A missing activity or empty url skips the launch, but the page still gets a
                // reply below.
                if (activity != null && !TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                break;
        }

        // The file check runs after the open attempt, so a missing local file is still passed to
        // openInWebView first.
        if (model.islocal && !FileUtils.isFileExist(model.url)) {
            evaluateJs(JsScriptFactory.buildResultScript(getHandler(), 110));
        } else {
            evaluateJs(buildCallbackJs());
        }
    }

    /**
     * Acts only when both a scriptHandler and an activity exist. The url, params JSON and flags go
     * to scriptHandler.openCameraForResult unchanged.
     */
    public void openInWebView(boolean isLocal, String url, String params, ScriptFlags flags) {
        Activity activity = getActivity();
        if (scriptHandler != null && activity != null) {
            scriptHandler.openCameraForResult(activity, isLocal, url, params, flags);
        }
    }

    public static class Model implements UnProguard {
        public boolean islocal;
        public String  url;
        public int     type;
        public boolean show_shareButton;
        public boolean hideHeader;
        public HashMap data;
    }
}
