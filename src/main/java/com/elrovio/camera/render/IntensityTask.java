/*
 * Render-thread task that sets the renderer's main alpha from an intensity of 0 to 100; for
 * example, 40 becomes 0.4.
 */
package com.elrovio.camera.render;

class IntensityTask implements Runnable {

    final MTFilterRendererProxy proxy;

    final int intensity;

    IntensityTask(MTFilterRendererProxy proxy, int intensity) {
        this.proxy = proxy;
        this.intensity = intensity;
    }

    @Override
    public void run() {
        proxy.filterRenderer.setAlpha(intensity / 100f);
    }
}
