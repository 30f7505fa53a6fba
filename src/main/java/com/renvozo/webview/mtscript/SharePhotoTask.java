/*
 * Runs the photo-share step for a script. With a bridge handler, it first turns debug mode off
 * when the script is waiting for JS. It then calls requestPermission with title, image, share type
 * and a SharePhotoResultListener reporting back to the page. Saving to the album is handled
 * separately by saveAlbum.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;

import com.renvozo.webview.utils.WebViewUtils;

class SharePhotoTask implements Runnable {
    final MTCommandSharePhotoScript script;
    final String imageUrl;
    final int shareType;

    SharePhotoTask(MTCommandSharePhotoScript script, String imageUrl, int shareType) {
        this.script = script;
        this.imageUrl = imageUrl;
        this.shareType = shareType;
    }

    @Override
    public void run() {
        if (script.scriptHandler != null) {
            if (script.waitingForJs) {
                script.scriptHandler.setDebugMode(script.getActivity(), false);
            }

            WebViewUtils.logInfo("MTScript", "onWebViewSharePhoto [title]" + script.title + " [img]" + imageUrl + " [type]" + shareType);
            Activity activity = script.getActivity();
            if (activity != null) {
                // Skipped when the activity is gone, so the page then gets no share callback.
                script.scriptHandler.requestPermission(activity, script.title, imageUrl, shareType, new SharePhotoResultListener(this));
            }
        }

        // Runs regardless of the handler or activity checks above, so the album save happens even
        // when sharing was skipped.
        if (script.saveAlbum) {
            script.saveImageAlbum(imageUrl, shareType);
        }
    }
}
