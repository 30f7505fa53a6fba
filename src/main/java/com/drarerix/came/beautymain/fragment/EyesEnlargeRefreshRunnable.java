package com.drarerix.came.beautymain.fragment;

/**
 * 效果刷新的任务。
 *
 */
class EyesEnlargeRefreshRunnable implements Runnable {

    /**
     * Shows the undo button when controller3 has a step to undo. controller3 must be set before
     * this runs.
     */
    @Override
    public void run() {
        fragment.setUndoEnabled(fragment.controller3.canUndo());
    }

    EyesEnlargeRefreshRunnable(EyesEnlargeFragment fragment) {
        this.fragment = fragment;
    }

    final EyesEnlargeFragment fragment;
}
