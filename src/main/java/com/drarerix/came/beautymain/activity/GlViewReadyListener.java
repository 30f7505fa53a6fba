/*
 * When the GL surface reports it is ready, this posts a MagicLaunchTask to the activity's UI
 * thread, and that task starts the magic screen.
 */
package com.drarerix.came.beautymain.activity;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;

class GlViewReadyListener implements MTGLSurfaceView.SurfaceReadyListener {
    final MainActivityBeauty activity;
    GlViewReadyListener(MainActivityBeauty activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceReady() {
        activity.runOnUiThread(new MagicLaunchTask(this));
    }
}
