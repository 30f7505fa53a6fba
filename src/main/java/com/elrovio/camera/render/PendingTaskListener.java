/*
 * When the EGL core changes, runs only the most recently queued task from the renderer's pending
 * list and then discards the others. All of this happens while holding the renderer's
 * pendingTaskLock, so code that adds tasks under that lock cannot interleave with the flush.
 * onCreate and onRelease do nothing.
 */
package com.elrovio.camera.render;

import com.renvozo.library.gl.engine.lifecycle.EglLifecycleListener;
import com.renvozo.library.gl.egl.EglHelper;

class PendingTaskListener implements EglLifecycleListener {
    final BaseRender renderer;

    PendingTaskListener(BaseRender renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onEglCoreChanged(EglHelper helper) {
        synchronized (renderer.pendingTaskLock) {
            if (renderer.pendingTasks.size() > 0) {
                renderer.runPendingTask(renderer.pendingTasks.get(renderer.pendingTasks.size() - 1));
                renderer.pendingTasks.clear();
            }
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onRelease() {

    }
}
