/*
 * Output listener that RenderCheckTask attaches to the skin controller. Only onRenderDone acts:
 * for the intuitive-UI group with the hot area enabled, it closes the editor through
 * cancelDirectly and then reports the exit with the action "其他".
 */
package com.drarerix.came.beautymain.fragment.skin;

import app.beauty.pref.BeautyPreferences;
import com.drarerix.came.beautymain.opengl.MTGLBaseListener;

class GlSurfaceCallback implements MTGLBaseListener.GlSurfaceListener {
    final RenderCheckTask owner;

    GlSurfaceCallback(RenderCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void onShowOriginal() {
    }

    @Override
    public void onShowRedraw() {
    }

    @Override
    public void onRenderDone() {
        boolean valid = owner.owner.fragment.skinRenderer != null && owner.owner.fragment.skinRenderer.getNativeController().isHotAreaEnabled();
        if (valid && BeautyPreferences.isIntuitiveUi20Group()) {
            owner.owner.fragment.cancelDirectly();
            owner.owner.fragment.reportBeautyClick("其他");
        }
    }
}
