/*
 * Builds the result scripts for a camera capture off the main thread from the static url, size and
 * photo path of MTCommandOpenCameraScript, then loads them into the web view. Those statics are
 * shared with that script, so a task reads whatever values were set before it runs.
 */
package com.renvozo.webview.mtscript;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;

final class CameraPathTask extends AsyncTask<Void, Void, String[]> {

    String path;
    final CommonWebView webView;

    CameraPathTask(CommonWebView webView) {
        this.webView = webView;
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        String lastPath = path;
        // A null or empty path falls back to the pending photoPath, which is cleared here so a
        // later task cannot pick up the same photo.
        if (TextUtils.isEmpty(path)) {
            lastPath = MTCommandOpenCameraScript.photoPath;
            MTCommandOpenCameraScript.photoPath = null;
        }
        return JsScriptFactory.buildCameraDataScripts(MTCommandOpenCameraScript.lastUrl, lastPath, MTCommandOpenCameraScript.lastWidth, MTCommandOpenCameraScript.lastHeight);
    }

    /**
     * Hands the built scripts to the page, then resets the shared size and url, so the next
     * capture must set them again.
     */
    @Override
    protected void onPostExecute(String[] scripts) {
        MTCommandOpenCameraScript.loadScripts(webView, scripts);
        MTCommandOpenCameraScript.lastWidth = 0;
        MTCommandOpenCameraScript.lastHeight = 0;
        MTCommandOpenCameraScript.lastUrl = "0";
    }
}
