/*
 * Handles each image the ImageReader delivers by copying the bytes of its first plane into a new
 * array. It closes the image, logs the time since takePictureStartTime, and passes the bytes to
 * the impl's onPictureTaken inside an MTCamera.PictureInfo.
 */
package com.renvozo.library.camera.basecamera.camera2;

import android.media.Image;
import android.media.ImageReader;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.util.CameraLog;

import java.nio.ByteBuffer;

class PictureAvailableListener implements ImageReader.OnImageAvailableListener {
    final BaseCameraImpl cameraImpl;

    PictureAvailableListener(BaseCameraImpl cameraImpl) {
        this.cameraImpl = cameraImpl;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // acquireNextImage can return null when no image is queued, hence the guard.
        final Image image = reader.acquireNextImage();
        if (image != null) {
            final ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            // The bytes are copied out before image.close(), because the plane buffer belongs to
            // the image and is not valid after closing.
            final byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            image.close();
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "takePicutre use time : "
                        + String.valueOf((System.currentTimeMillis() - cameraImpl.takePictureStartTime))
                        + "ms");
            }
            MTCamera.PictureInfo pictureInfo = new MTCamera.PictureInfo();
            pictureInfo.data = data;
            cameraImpl.onPictureTaken(pictureInfo);
        }
    }
}
