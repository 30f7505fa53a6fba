/*
 * Runnable posted by FrameProducer.setAutoMirrorDisabled that logs when logging is on, then stores
 * the flag for disabling auto mirror while capturing into the producer's camera params.
 */
package com.renvozo.library.render.producer;

import com.renvozo.library.camera.util.CameraLog;

class AutoMirrorTask implements Runnable {
    final FrameProducer producer;
    final boolean disableMirror;

    AutoMirrorTask(FrameProducer producer, boolean disableMirror) {
        this.producer = producer;
        this.disableMirror = disableMirror;
    }

    @Override
    public void run() {
        if (CameraLog.isEnabled()) {
            CameraLog.log(producer.getLogTag(), "handle setDisableAutoMirrorWhenCapturing");
        }
        producer.renderState.cameraParams.setDisableAutoMirrorWhenCapturing(disableMirror);
    }
}
