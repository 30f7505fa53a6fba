package com.drarerix.came.beautymain.tune;

/**
 * The render task of a BeautyMainTuneGroup: renders the AR effect on the GL thread.
 */
class ArMainRenderTask implements Runnable {
    final BeautyMainTuneGroup owner;

    ArMainRenderTask(BeautyMainTuneGroup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.renderEffectOnGLThread();
    }
}
