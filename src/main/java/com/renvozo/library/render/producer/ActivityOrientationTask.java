/*
 * Runnable created by FrameProducer.setActivityOrientation that stores the activity orientation
 * into the producer's camera params when it runs.
 */
package com.renvozo.library.render.producer;

class ActivityOrientationTask implements Runnable {
    final FrameProducer producer;
    final int orientation;

    ActivityOrientationTask(FrameProducer producer, int orientation) {
        this.producer = producer;
        this.orientation = orientation;
    }

    @Override
    public void run() {
        producer.renderState.cameraParams.setActivityOrientation(orientation);
    }
}
