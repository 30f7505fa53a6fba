package com.elrovio.camera.beauty;

/**
 * Told when a photo save asked for by the beauty screen has ended.
 */
public interface SavePhotoCallback {

    void onSaved(boolean success, String path);
}
