/*
 * Starts rendering on the ARCore render manager, reached through the switch task's listener and
 * controller; SwitchToArCoreCameraTask posts it to the render thread.
 */
package com.renvozo.library.arcore.switcher;

/**
 *
 *  ARCore预览任务
 */
 class ArCorePreviewTask implements Runnable {
     SwitchToArCoreCameraTask switchTask;

    ArCorePreviewTask(SwitchToArCoreCameraTask task){
        this.switchTask = task;
    }



    @Override
    public void run() {
        switchTask.arCoreSwitch.controller.arCoreRenderManager.getRenderer().startRender();
    }
}
