/*
 * Runnable for the normal-camera release step: when run, it only stops the renderer of the
 * controller's normal-camera render manager.
 */
package com.renvozo.library.arcore.switcher;

/**
 *
 * 释放普通摄像头资源
 */
 class NormalCameraReleaseTask implements Runnable {

    ArCoreCameraSwitchController controller;


    NormalCameraReleaseTask(ArCoreCameraSwitchController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.normalRenderManager.getRenderer().stopRender();
    }
}
