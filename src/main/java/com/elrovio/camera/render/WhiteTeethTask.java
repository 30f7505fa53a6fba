/*
 * Runnable that writes the white-teeth alpha into the owner's effect parameters and flushes them
 * so the renderer applies it.
 */
package com.elrovio.camera.render;

import com.renvozo.core.MTRtEffectRender;

class WhiteTeethTask implements Runnable {

    final BeautyRender owner;

    final float alpha;

    WhiteTeethTask(BeautyRender owner, float alpha) {
        this.owner = owner;
        this.alpha = alpha;
    }

    @Override
    public void run() {
        MTRtEffectRender.AnattaParameter param = owner.mRenderer.getAnattaParameter();
        // Any nonzero alpha enables whitening; 0 switches it off.
        param.whiteTeethSwitch = (alpha != 0);
        param.whiteTeethAlpha = alpha;
        owner.mRenderer.flushAnattaParameter();
    }
}
