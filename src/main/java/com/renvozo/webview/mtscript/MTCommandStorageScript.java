/*
 * Handles page commands that save or read small key/value strings. It reads the command parameters
 * into a Model and runs the file work on a fresh background thread. Results go back to the page as
 * JavaScript through StorageGetTask or StorageSetTask.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebH5ModuleUtils;
import com.renvozo.webview.utils.WebViewUtils;

/**
 * 存储文件
 * webpage自定义存储小量配置信息
 */

public class MTCommandStorageScript extends BaseScript {

    public static final String LOCAL_STORAGE_GET = "localstorageget";
    public static final String LOCAL_STORAGE_SET = "localstorageset";

    public static class Model implements UnProguard {
        public String key;
        public String value;
    }

    public MTCommandStorageScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean execute() {
        if (!isBlocking()) {
            WebViewUtils.logWarning("MTScript", "current url is not in WHITE LIST.");
            // Returns true even when the page is refused, so the command counts as handled and
            // nothing is sent back.
            return true;
        }

        parseParams(new StorageCallback(this, Model.class));
        return true;
    }

    protected boolean handleStorageCommand(Model model) {
        Uri uri = getUri();
        if (uri == null) {
            return false;
        }
        // The URI host picks the action: only "localstorageget" reads, and any other host,
        // including null, writes.
        String path = uri.getHost();
        final boolean isGetAction = path != null && LOCAL_STORAGE_GET.equals(path);


        if (isGetAction) {
            // Each command starts its own thread, so two writes or a write and a read are not
            // ordered relative to each other.
            new Thread(new StorageGetTask(this, model.key), "CommonWebView-MTCommandStorageScript-get").start();
        } else {
            new Thread(new StorageSetTask(this, model), "CommonWebView-MTCommandStorageScript-set").start();
        }
        return true;
    }

    /** Only a page on the white list may store and read values. */
    @Override
    public boolean isBlocking() {
        CommonWebView webView = getWebView();
        return webView != null && WebH5ModuleUtils.isUrlAllowed(webView.getUrl());
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

}
