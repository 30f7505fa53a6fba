package com.elrovio.camera.beauty;

/**
 * Saves the confirmed photo; implemented by the photo manager of the confirm screen.
 */
public interface PhotoSaveHandler {

    boolean hasSelectedWater();

    boolean shouldShowResult();

    boolean needsProcessing();

    boolean save();

    void onCancel();
}
