/*
 * Render-thread task that deletes the selected GIF through the native handle and discards the
 * boolean it returns.
 */
package com.elrovio.camera.render;

class DeleteSelectedGifTask implements Runnable {

    final MTGifRenderProxy proxy;

    DeleteSelectedGifTask(MTGifRenderProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        MTGifRenderProxy.nDeleteSelectGif(proxy.nativeHandle);
    }
}
