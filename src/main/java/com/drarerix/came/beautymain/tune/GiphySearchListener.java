package com.drarerix.came.beautymain.tune;

/**
 * The render task of a BeautyMainTuneGroup: renders the AR effect on the GL thread.
 */
class GiphySearchListener implements Runnable {
    final BeautyMainTuneGroup owner;

    GiphySearchListener(BeautyMainTuneGroup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.renderEffectOnGLThread();
    }
}
