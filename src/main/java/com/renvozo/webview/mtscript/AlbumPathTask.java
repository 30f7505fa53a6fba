package com.renvozo.webview.mtscript;

import android.os.AsyncTask;

/**
 * Builds camera data scripts for an album pick, using the last url and size stored on
 * MTCommandOpenAlbumScript.
 */
final class AlbumPathTask extends AsyncTask<Void, Void, String[]> {

    String path;

    AlbumPathTask() {
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        return JsScriptFactory.buildCameraDataScripts(MTCommandOpenAlbumScript.lastUrl, path, MTCommandOpenAlbumScript.lastWidth, MTCommandOpenAlbumScript.lastHeight);
    }

    /**
     * The built scripts are dropped here and the shared album state is left as it is.
     */
    @Override
    protected void onPostExecute(String[] scripts) {
    }
}
