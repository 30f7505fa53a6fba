/*
 * Runnable posted by FrameProducer.setTimestamp; packRenderParams copies the stored value into
 * each frame's RenderParamInfo.
 */
package com.renvozo.library.render.producer;

class TimestampTask implements Runnable {
    final FrameProducer producer;
    final long timestamp;

    TimestampTask(FrameProducer producer, long timestamp) {
        this.producer = producer;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        producer.renderState.timestamp = timestamp;
    }
}
