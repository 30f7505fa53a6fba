/*
 * Non-animated aspect-ratio path posted by SwitchAspectRatioTask: refreshes the camera layout
 * directly in a single message.
 */
package com.renvozo.library.arcore;

/**
 * 刷新布局任务
 */
class PauseCameraRunnable implements Runnable {
    final SwitchAspectRatioTask task;

    PauseCameraRunnable(SwitchAspectRatioTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.camera.refreshLayout();
    }
}
