/*
 * Runnable for the ARCore exit step: when run, it stops the renderer obtained from the
 * controller's ARCore render manager.
 */
package com.renvozo.library.arcore.switcher;

/**
 *
 * ARCore退出任务
 */
 class ArCoreDestroyTask implements Runnable{

    ArCoreCameraSwitchController controller;


    ArCoreDestroyTask(ArCoreCameraSwitchController controller) {

        this.controller = controller;
    }

    @Override
    public void run() {
        controller.arCoreRenderManager.getRenderer().stopRender();
    }
}
