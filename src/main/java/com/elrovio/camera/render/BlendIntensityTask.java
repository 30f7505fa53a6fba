/*
 * Render-thread task that sets the renderer's old alpha from an intensity of 0 to 100; for
 * example, 75 becomes 0.75.
 */
package com.elrovio.camera.render;

class BlendIntensityTask implements Runnable {

    final MTFilterRendererProxy proxy;

    final int intensity;

    BlendIntensityTask(MTFilterRendererProxy proxy, int intensity) {
        this.proxy = proxy;
        this.intensity = intensity;
    }

    @Override
    public void run() {
        proxy.filterRenderer.setOldAlpha(intensity / 100f);
    }
}
