/*
 * Main-thread task, posted by the filter proxy, that reports a failed filter load. The id and path
 * are captured when the task is posted, but the listener is read only when it runs, so clearing
 * the listener first drops the report.
 */
package com.elrovio.camera.render;

class FilterErrorTask implements Runnable {

    final MTFilterRendererProxy proxy;

    final int filterId;

    final String configPath;

    FilterErrorTask(MTFilterRendererProxy proxy, int filterId, String configPath) {
        this.proxy = proxy;
        this.filterId = filterId;
        this.configPath = configPath;
    }

    @Override
    public void run() {
        if (proxy.listener != null) {
            proxy.listener.onFilterError(filterId, configPath);
        }
    }
}
