/*
 * Render listener set only when BeautyPreferences.isIntuitiveUi20Group holds: after each render,
 * if the smooth fragment is resumed and its controller has hot areas enabled, it closes the module
 * through the fragment's super close and reports the action.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.opengl.MTGLBaseListener;

import app.beauty.pref.BeautyPreferences;

class SmoothStateListener implements MTGLBaseListener.GlSurfaceListener {
    final SmoothTask smoothTask;

    SmoothStateListener(SmoothTask smoothTask) {
        this.smoothTask = smoothTask;
    }

    @Override
    public void onRenderDone() {
        if (smoothTask.fragment.isResumed() && smoothTask.fragment.controller != null &&
                smoothTask.fragment.controller.getImageManager().isHotAreaEnabled() && BeautyPreferences.isIntuitiveUi20Group()) {
            SmoothFragment.callSuperClose(smoothTask.fragment);
            smoothTask.fragment.reportAction("其他");
        }
    }

    @Override
    public void onShowOriginal() {
    }

    @Override
    public void onShowRedraw() {
    }
}
