/*
 * Runnable posted by FrameProducer.setSurfaceSize; the size it stores drives FBO size and resize
 * detection in packRenderParams.
 */
package com.renvozo.library.render.producer;

class SizeTask implements Runnable {
    final FrameProducer producer;
    final int width;
    final int height;

    SizeTask(FrameProducer producer, int width, int height) {
        this.producer = producer;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        producer.renderState.cameraParams.setSurfaceSize(width, height);
    }
}
