/*
 * Render-thread task that passes the given GIF file path to the native renderer, using the handle
 * current when it runs.
 */
package com.elrovio.camera.render;

class GifFileTask implements Runnable {

    final MTGifRenderProxy proxy;

    final String path;

    GifFileTask(MTGifRenderProxy proxy, String path) {
        this.proxy = proxy;
        this.path = path;
    }

    @Override
    public void run() {
        MTGifRenderProxy.nSetGifFile(proxy.nativeHandle, path);
    }
}
