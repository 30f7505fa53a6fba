/*
 * Runnable for the normal-camera exit step: when run, it stops the renderer obtained from the
 * controller's normal-camera render manager.
 */
package com.renvozo.library.arcore.switcher;

/**
 *
 * 普通摄像头退出任务
 */
class NormalCameraDestroyTask implements Runnable{

    ArCoreCameraSwitchController controller;

    NormalCameraDestroyTask(ArCoreCameraSwitchController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.normalRenderManager.getRenderer().stopRender();
    }
}
