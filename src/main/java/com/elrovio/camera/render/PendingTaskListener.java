package com.elrovio.camera.render;

import com.renvozo.library.gl.engine.lifecycle.g_2;
import com.renvozo.library.g.b.e_2;

/**
 * Runs queued render tasks on the GL thread.
 */
class PendingTaskListener implements g_2 {
    final BaseRender renderer;

    PendingTaskListener(BaseRender renderer) {
        this.renderer = renderer;
    }

    @Override
    public void a(e_2 helper) {
        synchronized (renderer.pendingTaskLock) {
            if (renderer.pendingTasks.size() > 0) {
                // Only the newest pending task runs; older ones are discarded, all under the
                // renderer's lock.
                renderer.runPendingTask(renderer.pendingTasks.get(renderer.pendingTasks.size() - 1));
                renderer.pendingTasks.clear();
            }
        }
    }

    @Override
    public void k() {

    }

    @Override
    public void l() {

    }
}
