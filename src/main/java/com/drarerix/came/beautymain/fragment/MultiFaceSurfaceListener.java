/*
 * Surface-ready callback for multi-face pages: it posts a MultiFaceRunnable to the UI thread, but
 * only while the activity exists and is not finishing.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;

class MultiFaceSurfaceListener implements MTGLSurfaceView.SurfaceReadyListener {
    final BaseOpenGLMultiFaceFragment fragment;

    MultiFaceSurfaceListener(BaseOpenGLMultiFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSurfaceReady() {
        if (this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
            this.fragment.activity.runOnUiThread(new MultiFaceRunnable(this));
        }
    }
}
