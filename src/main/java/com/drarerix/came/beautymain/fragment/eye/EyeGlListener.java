/*
 * Output listener that EyeInitCheckTask installs for the intuitive UI 2.0 group. After each
 * render, if the controller's native hot area is enabled and the group still applies, it closes
 * the page without the close event and then reports the "其他" method. It reaches the fragment
 * through EyeInitCheckTask and EyeInitTask; its other callbacks do nothing.
 */
package com.drarerix.came.beautymain.fragment.eye;

import app.beauty.pref.BeautyPreferences;
import com.drarerix.came.beautymain.opengl.MTGLBaseListener;

class EyeGlListener implements MTGLBaseListener.GlSurfaceListener {

    final EyeInitCheckTask owner;

    EyeGlListener(EyeInitCheckTask task) {
        super();
        this.owner = task;
    }

    @Override
    public void onRenderDone() {
        if (owner.owner.fragment.eyeController != null) {
            if (owner.owner.fragment.eyeController.getNativeController().isHotAreaEnabled()) {
                if (BeautyPreferences.isIntuitiveUi20Group()) {
                    owner.owner.fragment.dismissWithoutReport();
                    owner.owner.fragment.reportEvent("其他");
                }
            }
        }
    }

    @Override
    public void onShowOriginal() {

    }

    @Override
    public void onShowRedraw() {

    }
}
