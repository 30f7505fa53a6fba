/*
 * Runnable that, when run, stops the renderer held by the controller's normal-camera render
 * manager, closing the normal camera's rendering.
 */
package com.renvozo.library.arcore.switcher;

/**
 *
 * 关闭普通摄像头任务
 */
 class NormalCameraCloseTask implements Runnable{

    ArCoreCameraSwitchController controller;

    NormalCameraCloseTask(ArCoreCameraSwitchController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.normalRenderManager.getRenderer().stopRender();
    }
}
