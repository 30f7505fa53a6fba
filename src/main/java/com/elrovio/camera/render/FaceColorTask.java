/*
 * Runnable that writes the face-color alpha into the owner's effect parameters and flushes them.
 */
package com.elrovio.camera.render;

import com.renvozo.core.MTRtEffectRender;

class FaceColorTask implements Runnable {

    final BeautyRender owner;
    final float alpha;

    FaceColorTask(BeautyRender owner, float alpha) {
        this.owner = owner;
        this.alpha = alpha;
    }

    @Override
    public void run() {
        MTRtEffectRender.AnattaParameter param = owner.mRenderer.getAnattaParameter();
        // Unlike the other alpha tasks, this one sets the switch on even when alpha is 0.
        param.faceColorSwitch = true;
        param.faceColorAlpha = alpha;
        owner.mRenderer.flushAnattaParameter();
    }
}
