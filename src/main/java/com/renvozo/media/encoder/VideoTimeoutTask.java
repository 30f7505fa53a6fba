package com.renvozo.media.encoder;

/**
 * Drains the video encoder once a new frame has been rendered into its surface.
 */
class VideoTimeoutTask implements Runnable {

    final AVEncoder encoder;

    VideoTimeoutTask(AVEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        encoder.drain(AVEncoder.TYPE_VIDEO);
    }
}
