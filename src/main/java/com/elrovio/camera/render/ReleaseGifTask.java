/*
 * Render-thread task that frees the native GIF object and zeroes the handle, so the next
 * onStopPreview creates a new one.
 */
package com.elrovio.camera.render;

class ReleaseGifTask implements Runnable {

    final MTGifRenderProxy proxy;

    ReleaseGifTask(MTGifRenderProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        MTGifRenderProxy.nRelease(proxy.nativeHandle);
        proxy.nativeHandle = 0L;
    }
}
