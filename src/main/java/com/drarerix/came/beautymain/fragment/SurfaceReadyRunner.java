/*
 * Surface-ready callback that posts a given runnable to the UI thread while the fragment's
 * activity exists and is not destroyed.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Build;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;

class SurfaceReadyRunner implements MTGLSurfaceView.SurfaceReadyListener {
    final BaseOpenGLFragment fragment;
    final Runnable runnable;

    SurfaceReadyRunner(BaseOpenGLFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    @Override
    public void onSurfaceReady() {
        if (fragment.activity == null) {
            return;
        }
        // isDestroyed exists only from API 17, so on older versions the runnable is posted without
        // that check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !fragment.activity.isDestroyed()) {
            fragment.activity.runOnUiThread(runnable);
        }
    }
}
