/*
 * Runnable that, on whatever thread executes it, calls WebH5ModuleUtils.uncompressModularIfNeed
 * with the stored module name, path and callback.
 */
package com.renvozo.webview.utils;

final class WebH5DownloadTask implements Runnable {

    final String name;
    final String path;
    final WebH5ModuleUtils.ModuleCallback callback;

    WebH5DownloadTask(String name, String path, WebH5ModuleUtils.ModuleCallback callback) {

        this.name = name;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        WebH5ModuleUtils.uncompressModularIfNeed(name, path, callback);
    }
}
