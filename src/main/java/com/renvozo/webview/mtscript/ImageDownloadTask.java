/*
 * Copies the file at the given url to a newly created camera image path and has the media scanner
 * index the copy. Any exception is only printed, so a failed copy reaches no caller.
 */
package com.renvozo.webview.mtscript;

import com.renvozo.library.log.FileUtils;
import com.renvozo.webview.utils.WebViewFileUtils;
import com.renvozo.webview.utils.WebViewUtils;

class ImageDownloadTask implements Runnable {
    final MTCommandSharePhotoScript script;
    final String url;

    ImageDownloadTask(MTCommandSharePhotoScript script, String url) {
        this.script = script;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            String imageSdFile = WebViewFileUtils.createCameraImagePath();
            FileUtils.copyFile(url, imageSdFile);
            WebViewUtils.scanMediaFile(imageSdFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
