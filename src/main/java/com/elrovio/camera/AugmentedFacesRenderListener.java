/*
 * Ties the face renderer's GL objects to the EGL lifecycle: it builds the shader program whenever
 * the EGL core changes and frees the frame drawer on release.
 */
package com.elrovio.camera;

import com.renvozo.library.gl.egl.EglHelper;
import com.renvozo.library.gl.engine.lifecycle.EglLifecycleListener;

class AugmentedFacesRenderListener implements EglLifecycleListener {
    final AugmentedFacesRenderer renderer;

    AugmentedFacesRenderListener(AugmentedFacesRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onEglCoreChanged(EglHelper eglHelper) {
        renderer.ensureProgram();
    }

    @Override
    public void onRelease() {
        if (renderer.backgroundDrawer != null) {
            renderer.backgroundDrawer.release();
        }
        // Setting programId back to 0 lets the next ensureProgram call rebuild the program and
        // drawer instead of returning early.
        renderer.backgroundDrawer = null;
        renderer.programId = 0;
    }
}
