package com.drarerix.came.beautymain.tune;

/**
 * Sets the AR makeup level (0-100) on the GL thread.
 */
class ArMakeupLevelTask implements Runnable {
    final BeautyMainTuneGroup owner;
    final int level;

    ArMakeupLevelTask(BeautyMainTuneGroup owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        owner.arRenderer.setMakeupLevel(level / 100f);
    }
}
