/*
 * Render-thread task that ends the current native touch gesture on the proxy's GIF handle.
 */
package com.elrovio.camera.render;

class TouchEndTask implements Runnable {

    final MTGifRenderProxy proxy;

    TouchEndTask(MTGifRenderProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        MTGifRenderProxy.nOnTouchEnd(proxy.nativeHandle);
    }
}
