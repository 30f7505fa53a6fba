/*
 * Background task that downloads the fixed-height GIF of a Giphy item picked from the AR search
 * and passes its local path to the camera presenter. When the AR Giphy view is not showing yet, it
 * first posts GiphyShowRunnable, sets the GIF instance, lays out the preview rect and sets the
 * touch area. Afterwards it clears the Giphy protocol flag and marks the last choice as Giphy.
 * Exceptions are only logged.
 */
package com.elrovio.camera;

import com.giphy.sdk.core.models.Media;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.task.NamedTask;

import java.io.File;

class GiphyLastGifTask extends NamedTask {

    final ActivityCamera.ArSearchActionListener owner;
    final Media media;

    GiphyLastGifTask(ActivityCamera.ArSearchActionListener owner, String name, Media media) {
        super(name);
        this.owner = owner;
        this.media = media;
    }

    @Override
    public void execute() {
        try {
            File downloadFile = ImageLoader.getInstance().downloadFileContext(owner.camera, media.getImages().getFixedHeight().getGifUrl());
            // A null or missing download skips the setup and the path update, but the two flags
            // below are still set.
            if (null != downloadFile && downloadFile.exists()) {
                if (!owner.camera.cameraPresenter.getCameraParams().isShowArGiphy()) {
                    owner.camera.mHandler.post(owner.camera.new GiphyShowRunnable());
                    owner.camera.cameraPresenter.setGifInstance(owner.camera.cameraPresenter.getCameraParams().getNativeGifInstance());
                    owner.camera.layoutPreviewRect(false);
                    owner.camera.cameraPresenter.setGifTouchArea(owner.camera.cameraPresenter.getCameraParams().getScreenSizePoint(), owner.camera.cameraPresenter.getCameraParams().getValidTouchRect());
                }
                owner.camera.cameraPresenter.setGifPath(downloadFile.getPath());
            }
            owner.camera.cameraPresenter.getCameraParams().setGiphyProtocol(false);
            // Set even when no file was downloaded; it is skipped only when an earlier step
            // throws.
            owner.camera.cameraPresenter.getCameraParams().setLastIsGiphy(true);
        } catch (Exception e) {
            Debug.c(e);
        }
    }
}
