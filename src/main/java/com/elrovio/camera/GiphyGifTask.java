/*
 * Background task that downloads the fixed-height GIF of a chosen Giphy media item and gives its
 * local path to the camera presenter. If the AR Giphy view is not showing yet, it first sets up
 * the GIF view. That setup posts GiphyShowRunnable to the handler, sets the GIF instance, lays out
 * the preview rect and sets the GIF touch area. The Giphy protocol flag is cleared after the
 * attempt, and any exception is only logged.
 */
package com.elrovio.camera;

import com.giphy.sdk.core.models.Media;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.task.NamedTask;

import java.io.File;

class GiphyGifTask extends NamedTask {

    final ActivityCamera.GiphySearchListener owner;
    final Media media;

    GiphyGifTask(ActivityCamera.GiphySearchListener owner, String name, Media media) {
        super(name);
        this.owner = owner;
        this.media = media;
    }

    @Override
    public void execute() {
        try {
            File downloadFile = ImageLoader.getInstance().downloadFileContext(owner.camera, media.getImages().getFixedHeight().getGifUrl());
            // A null or missing file skips the setup and the path, but the protocol flag is still
            // cleared below.
            if (null != downloadFile && downloadFile.exists()) {
                // The setup runs only when isShowArGiphy() is false, so a view already showing
                // just gets the new path.
                if (!owner.camera.cameraPresenter.getCameraParams().isShowArGiphy()) {
                    owner.camera.mHandler.post(owner.camera.new GiphyShowRunnable());
                    owner.camera.cameraPresenter.setGifInstance(owner.camera.cameraPresenter.getCameraParams().getNativeGifInstance());
                    owner.camera.layoutPreviewRect(false);
                    owner.camera.cameraPresenter.setGifTouchArea(owner.camera.cameraPresenter.getCameraParams().getScreenSizePoint(), owner.camera.cameraPresenter.getCameraParams().getValidTouchRect());
                }
                owner.camera.cameraPresenter.setGifPath(downloadFile.getPath());
            }
            // This is skipped only when an earlier step throws, and then the flag keeps its
            // previous value.
            owner.camera.cameraPresenter.getCameraParams().setGiphyProtocol(false);
        } catch (Exception e) {
            Debug.c(e);
        }
    }
}
