/*
 * Runnable posted by FrameProducer.setCameraFacing that logs the boolean facing value when logging
 * is on and stores it into the producer's camera params on the thread that runs it.
 */
package com.renvozo.library.render.producer;

import com.renvozo.library.camera.util.CameraLog;

class CameraFacingTask implements Runnable {
    final FrameProducer producer;
    final boolean facing;

    CameraFacingTask(FrameProducer producer, boolean facing) {
        this.producer = producer;
        this.facing = facing;
    }

    @Override
    public void run() {
        if (CameraLog.isEnabled()) {
            CameraLog.log(producer.getLogTag(), "setCameraFacing:" + facing);
        }
        producer.renderState.cameraParams.setCameraFacing(facing);
    }
}
