/*
 * Updates the surface view layout, then posts DelayedPauseRunnable on the camera handler so the
 * layout refresh runs as a separate, later message.
 */
package com.renvozo.library.arcore;

/**
 * 更新预览布局，再投递刷新布局任务
 */
class DelayedUpdateRunnable implements Runnable {
    final SwitchAspectRatioTask task;

    DelayedUpdateRunnable(SwitchAspectRatioTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.camera.updateSurfaceViewLayout();
        task.camera.handler.post(new DelayedPauseRunnable(this));
    }
}
