package com.drarerix.came.beautymain.fragment;

/**
 * 效果刷新的任务。
 *
 */
class EyesEnlargeRefreshRunnable implements Runnable {

    /**
     * Shows the undo button when eyeEnlargeProcessor has a step to undo. eyeEnlargeProcessor must be set before
     * this runs.
     */
    @Override
    public void run() {
        fragment.setUndoEnabled(fragment.eyeEnlargeProcessor.canUndo());
    }

    EyesEnlargeRefreshRunnable(EyesEnlargeFragment fragment) {
        this.fragment = fragment;
    }

    final EyesEnlargeFragment fragment;
}
