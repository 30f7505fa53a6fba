/*
 * Runnable that writes the bright-eye alpha into the owner's effect parameters and flushes them so
 * the renderer picks up the change.
 */
package com.elrovio.camera.render;

import com.renvozo.core.MTRtEffectRender;

class BrightEyeTask implements Runnable {

    final BeautyRender owner;

    final float alpha;

    BrightEyeTask (BeautyRender owner, float alpha) {
        this.owner = owner;
        this.alpha = alpha;
    }

    @Override
    public void run() {
        MTRtEffectRender.AnattaParameter param = owner.mRenderer.getAnattaParameter();
        // Any nonzero alpha, negative ones included, turns the switch on; 0 turns it off.
        param.brightEyeSwitch = (alpha != 0);
        param.brightEyeAlpha = alpha;
        owner.mRenderer.flushAnattaParameter();
    }
}
