package com.drarerix.came.beautymain.tune;

/**
 * Shows the makeup of one hot area (its index) at full strength on the GL thread, then renders.
 */
class LevelApplyTask implements Runnable {
    final BeautyMainTuneGroup owner;
    final int level;

    LevelApplyTask(BeautyMainTuneGroup owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        owner.arRenderer.setMakeupAlpha(level, 1f);
        owner.renderEffectOnGLThread();
    }
}
