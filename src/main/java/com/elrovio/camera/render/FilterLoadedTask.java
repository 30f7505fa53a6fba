/*
 * Main-thread task that reports a loaded filter. It captures the id and path when it is posted,
 * and checks the proxy's listener only when it runs, so a listener cleared in between gets
 * nothing.
 */
package com.elrovio.camera.render;

class FilterLoadedTask implements Runnable {

    final MTFilterRendererProxy proxy;

    final int filterId;

    final String configPath;

    FilterLoadedTask(MTFilterRendererProxy proxy, int filterId, String configPath) {
        this.proxy = proxy;
        this.filterId = filterId;
        this.configPath = configPath;
    }

    @Override
    public void run() {
        if (proxy.listener != null) {
            proxy.listener.onFilterLoaded(filterId, configPath);
        }
    }
}
