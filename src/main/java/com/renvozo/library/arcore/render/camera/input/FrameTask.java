/*
 * Runnable posted once from onPrepare; it runs the first ARCore frame through isRenderLimited.
 */
package com.renvozo.library.arcore.render.camera.input;

/**
 * 在渲染线程中处理一帧ArCore数据。
 */
class FrameTask implements Runnable {
    final ArCoreInput input;

    FrameTask(ArCoreInput input) {
        this.input = input;
    }

    @Override
    public void run() {
        input.isRenderLimited();
    }
}
