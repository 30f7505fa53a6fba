/*
 * Posted to the UI thread by SmoothInitTask; it attaches GlSurfaceCallback to the newly built
 * controller only for users in the intuitive-UI group.
 */
package com.drarerix.came.beautymain.fragment.skin;

import app.beauty.pref.BeautyPreferences;

class RenderCheckTask implements Runnable {
    final SmoothInitTask owner;

    RenderCheckTask(SmoothInitTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean intuitiveUi20Group = BeautyPreferences.isIntuitiveUi20Group();
        if (intuitiveUi20Group) {
            owner.fragment.skinRenderer.setOutputListener(new GlSurfaceCallback(this));
        }
    }
}
