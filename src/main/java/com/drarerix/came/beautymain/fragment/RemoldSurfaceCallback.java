/*
 * Surface-ready listener that posts a RemoldUpdateRunnable to the UI thread only while the
 * fragment's activity exists and is not finishing; otherwise the signal is dropped.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;

class RemoldSurfaceCallback implements MTGLSurfaceView.SurfaceReadyListener {
    final RemoldFragment fragment;

    RemoldSurfaceCallback(RemoldFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onSurfaceReady() {
        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            fragment.activity.runOnUiThread(new RemoldUpdateRunnable(this));
        }
    }
}
