package com.renvozo.webview.mtscript;

import android.os.AsyncTask;

import com.renvozo.webview.core.CommonWebView;

/**
 * Builds camera data scripts for an album pick, using the last url and size stored on
 * MTCommandOpenAlbumScript.
 */
final class AlbumPathTask extends AsyncTask<Void, Void, String[]> {

    String path;
    final CommonWebView webView;

    AlbumPathTask(CommonWebView webView) {
        this.webView = webView;
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        return JsScriptFactory.buildCameraDataScripts(MTCommandOpenAlbumScript.lastUrl, path, MTCommandOpenAlbumScript.lastWidth, MTCommandOpenAlbumScript.lastHeight);
    }

    /**
     * Hands the built scripts to the page; the shared album state is left as it is.
     */
    @Override
    protected void onPostExecute(String[] scripts) {
        MTCommandOpenCameraScript.loadScripts(webView, scripts);
    }
}
