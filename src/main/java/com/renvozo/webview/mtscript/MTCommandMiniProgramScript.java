/*
 * Handles the miniprogram command. execute passes the parameters to a MiniProgramCallback typed to
 * Model, and the script reports itself as synchronous. The model carries username, path, id and
 * type from the page.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.callback.MiniProgramHandler;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

/**
 * 打开小程序
 */
public class MTCommandMiniProgramScript extends BaseScript {
    public static final String NAME = "miniprogram";
    /**
     * Null until setMiniProgramHandler is called, so any reader of this package-visible field must
     * handle null.
     */
    MiniProgramHandler miniProgramHandler = null;

    public MTCommandMiniProgramScript(Activity activity, CommonWebView webView,
            Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean execute() {
        parseParams(new MiniProgramCallback(this, Model.class));
        return true;
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }

    public void setMiniProgramHandler(MiniProgramHandler handler) {
        this.miniProgramHandler = handler;
    }

    public static class Model implements UnProguard {
        public String username;
        public String path;
        public String id;
        public int    type;

    }
}
