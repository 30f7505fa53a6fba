/*
 * Turns the owner's recording on and off when the encoder signals video start and stop, adding or
 * removing the owner as a camera-input receiver. Both callbacks do nothing until prepare has
 * supplied a surface.
 */
package com.renvozo.library.camera.component.videorecorder.audio;

import com.renvozo.library.camera.util.CameraLog;

class VideoStateHandler implements RecordEncoder.VideoStateListener {
    final TextureEncodeReceiver owner;

    VideoStateHandler(TextureEncodeReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoShouldStart() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("EncodeTextureOutputReceiver", "onVideoShouldStart");
        }
        if (owner.surface == null) {
            return;
        }
        owner.firstTimestampNs = -1;
        owner.recording = true;
        owner.cameraInput.addReceiver(owner);
        final int frameRate = owner.recorder.getVideoFrameRate();
        // A non-positive encoder rate falls back to 24 fps; 30 fps gives an interval of about
        // 33,333,333 ns.
        int normalFrameRate = frameRate > 0 ? frameRate : 24;
        owner.frameIntervalNs = (1f / normalFrameRate) * 1E09F;
        // Starting one interval plus 1 ns below zero makes the first frame, whose record time is
        // never negative, always pass the gap check in process.
        owner.lastFrameTimeNs = -owner.frameIntervalNs - 1f;
    }

    @Override
    public void onVideoShouldStop() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("EncodeTextureOutputReceiver", "onVideoShouldStop");
        }
        if (owner.surface == null) {
            return;
        }
        owner.recording = false;
        owner.cameraInput.removeReceiver(owner);
    }
}
