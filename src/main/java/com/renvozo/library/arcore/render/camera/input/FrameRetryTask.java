/*
 * Runnable posted by renderFrame; it runs one ARCore frame through isRenderLimited when the posted
 * task executes.
 */
package com.renvozo.library.arcore.render.camera.input;

/**
 * 帧可用时在渲染线程中处理一帧ArCore数据。
 */
class FrameRetryTask implements Runnable {
    final ArCoreInput input;

    FrameRetryTask(ArCoreInput input) {
        this.input = input;
    }

    @Override
    public void run() {
        input.isRenderLimited();
    }


}
