package com.drarerix.came.beautymain.tune;

/**
 * Draws the next frame of the AR animation on the GL thread.
 */
class ArAnimationFrameTask implements Runnable {
    final BeautyMainTuneGroup owner;

    ArAnimationFrameTask(BeautyMainTuneGroup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.renderEffectOnGLThread();
    }
}
