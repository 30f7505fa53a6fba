/*
 * Runnable posted by FrameProducer.setDeviceOrientation that stores the device orientation into
 * the producer's camera params when it runs.
 */
package com.renvozo.library.render.producer;

class OrientationTask implements Runnable {
    final FrameProducer producer;
    final int orientation;

    OrientationTask(FrameProducer producer, int orientation) {
        this.producer = producer;
        this.orientation = orientation;
    }

    @Override
    public void run() {
        producer.renderState.cameraParams.setDeviceOrientation(orientation);
    }
}
