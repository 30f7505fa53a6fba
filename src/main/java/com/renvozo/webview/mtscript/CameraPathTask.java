package com.renvozo.webview.mtscript;

import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * Builds camera data scripts for a captured photo from the shared state on
 * MTCommandOpenCameraScript.
 */
final class CameraPathTask extends AsyncTask<Void, Void, String[]> {

    String path;

    CameraPathTask() {
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        String lastPath = path;
        // With no explicit path, the stored photo path is used once and then cleared so it is not
        // reused.
        if (TextUtils.isEmpty(path)) {
            lastPath = MTCommandOpenCameraScript.photoPath;
            MTCommandOpenCameraScript.photoPath = null;
        }
        return JsScriptFactory.buildCameraDataScripts(MTCommandOpenCameraScript.lastUrl, lastPath, MTCommandOpenCameraScript.lastWidth, MTCommandOpenCameraScript.lastHeight);
    }

    /**
     * Resets the shared size and url after each run, so the next capture must set them again.
     */
    @Override
    protected void onPostExecute(String[] scripts) {
        MTCommandOpenCameraScript.lastWidth = 0;
        MTCommandOpenCameraScript.lastHeight = 0;
        MTCommandOpenCameraScript.lastUrl = "0";
    }
}
