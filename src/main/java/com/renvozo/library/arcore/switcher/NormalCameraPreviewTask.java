/*
 * Starts rendering on the normal-camera render manager, reached through the switch task's listener
 * and controller; SwitchToNormalCameraTask posts it to the render thread.
 */
package com.renvozo.library.arcore.switcher;

/**
 *
 * 普通摄像头预览任务
 */
class NormalCameraPreviewTask implements Runnable {
    SwitchToNormalCameraTask switchTask;

    NormalCameraPreviewTask(SwitchToNormalCameraTask task){
        switchTask = task;
    }

    @Override
    public void run() {
        switchTask.normalSwitch.controller.normalRenderManager.getRenderer().startRender();
    }
}
