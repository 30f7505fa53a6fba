package com.drarerix.came.beautymain.tune;

/**
 * Sets the AR beauty level (0-100) on the GL thread.
 */
class ArBeautyLevelTask implements Runnable {
    final BeautyMainTuneGroup owner;
    final int level;

    ArBeautyLevelTask(BeautyMainTuneGroup owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        owner.arRenderer.setBeautyLevel(level / 100f);
    }
}
