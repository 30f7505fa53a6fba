/*
 * Render-thread task that clears every GIF on the proxy's native handle, using the handle current
 * at run time.
 */
package com.elrovio.camera.render;

class ClearAllGifsTask implements Runnable {

    final MTGifRenderProxy proxy;

    ClearAllGifsTask(MTGifRenderProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        MTGifRenderProxy.nClearAllGif(proxy.nativeHandle);
    }
}
