/*
 * Download callback for one H5 module that clears WebH5ModuleUtils.isDownloading on either
 * outcome. On success it records the zip name for dirPath and, unless silent, starts asynchronous
 * uncompression that reports to the callback; on failure a non-silent listener reports 1005 with
 * false.
 */
package com.renvozo.webview.utils;

import com.renvozo.webview.callback.CommonWebViewBridge;

final class ModuleDownloadListener implements CommonWebViewBridge.ErrorCallback {

    final String moduleName;
    final String dirPath;
    final boolean silent;
    final WebH5ModuleUtils.ModuleCallback callback;

    ModuleDownloadListener(String moduleName, String dirPath, boolean silent, WebH5ModuleUtils.ModuleCallback callback) {
        this.moduleName = moduleName;
        this.dirPath = dirPath;
        this.silent = silent;
        this.callback = callback;
    }

    @Override
    public void onError() {
        WebH5ModuleUtils.isDownloading = false;
        if (!silent && callback != null) {
            callback.onResult(1005, false);
        }
    }

    @Override
    public void onSuccess() {
        WebViewUtils.logInfo("MTCommandWebH5Utils", "downloadModule: success " + moduleName);
        // In silent mode, success only records the name and clears the flag; the callback is never
        // called.
        WebH5ModuleUtils.setNewZipFileName(dirPath, moduleName);
        WebH5ModuleUtils.isDownloading = false;
        if (!silent) {
            WebH5ModuleUtils.uncompressModularAsync(dirPath, null, callback);
        }
    }
}
