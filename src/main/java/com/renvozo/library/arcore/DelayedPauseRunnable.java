/*
 * Second step of the animated aspect-ratio path: refreshes the camera layout after
 * DelayedUpdateRunnable has updated the surface layout.
 */
package com.renvozo.library.arcore;

/**
 * 刷新布局任务
 */
class DelayedPauseRunnable implements Runnable {
    final DelayedUpdateRunnable task;

    DelayedPauseRunnable(DelayedUpdateRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.task.camera.refreshLayout();
    }
}
