/*
 * Receives RecordEncoder lifecycle callbacks for a TextureEncodeReceiver. Apart from logging, it
 * acts only on prepare, when it stores the encoder's input surface and video size on the owner for
 * later EGL surface creation and drawing.
 */
package com.renvozo.library.camera.component.videorecorder.audio;

import com.renvozo.library.camera.util.CameraLog;

class RecordStateListener implements RecordEncoder.RecordCallback {
    final TextureEncodeReceiver owner;

    RecordStateListener(TextureEncodeReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onRecordStart(int videoId) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("EncodeTextureOutputReceiver", "onRecordStart");
        }
    }

    @Override
    public void onRecordStop(int videoId) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("EncodeTextureOutputReceiver", "onRecordStop");
        }
    }

    @Override
    public void onRecordPrepare(int videoId) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("EncodeTextureOutputReceiver", "onRecordPrepare");
        }
        // Only videoId 0 sets up the surface; every other id is logged and ignored.
        if (videoId == 0) {
            owner.surface = owner.recorder.createInputSurface();
            owner.outputSize = owner.recorder.getVideoSize();
        }
    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordProgress(long totalTime, long totalSize) {

    }
}
