/*
 * Render-thread task that sets the renderer's alpha from the proxy's special intensity at run
 * time; for example, 50 gives 0.5.
 */
package com.elrovio.camera.render;

class SpecialIntensityTask implements Runnable {

    final MTFilterRendererProxy proxy;

    SpecialIntensityTask(MTFilterRendererProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        proxy.filterRenderer.setAlpha(proxy.specialIntensity / 100f);
    }
}
