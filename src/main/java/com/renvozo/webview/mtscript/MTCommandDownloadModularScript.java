/*
 * Handles the downloadmodule command. DownloadModularCallback parses parameters into Model, and
 * downloadModule passes the module tag, url, web view, bridge handler and disableRefresh flag to
 * WebH5ModuleUtils.downloadModule.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebH5ModuleUtils;

public class MTCommandDownloadModularScript extends BaseScript {

    public static final String COMMAND_NAME = "downloadmodule";

    public MTCommandDownloadModularScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    @Override
    public boolean execute() {
        parseParams(new DownloadModularCallback(this, Model.class));
        return true;
    }

    /**
     * 下载指定 H5 模块
     */
    protected void downloadModule(MTCommandDownloadModularScript.Model responseModel) {


        String url = responseModel.url;
        String moduleTag = responseModel.module;
        final boolean disableRefresh = responseModel.disableRefresh;

        // Both url and module must be non-empty. Otherwise no download is requested.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(moduleTag)) {
            WebH5ModuleUtils.downloadModule(getActivity(), moduleTag, url, getWebView(), scriptHandler, disableRefresh);
        }

        // The plain callback runs whether or not a download was requested, so the page cannot tell
        // these cases apart from it.
        evaluateJs(buildCallbackJs());
    }

    public static class Model implements UnProguard {
        public String url;
        public String module;
        public boolean disableRefresh;
    }
}
