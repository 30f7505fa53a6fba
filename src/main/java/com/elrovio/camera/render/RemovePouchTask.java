/*
 * Runnable that writes the remove-pouch alpha into the owner's effect parameters and flushes them
 * so the renderer applies the change.
 */
package com.elrovio.camera.render;

import com.renvozo.core.MTRtEffectRender;

class RemovePouchTask implements Runnable {

    final BeautyRender owner;

    final float alpha;

    RemovePouchTask(BeautyRender owner, float alpha) {
        this.owner = owner;
        this.alpha = alpha;
    }

    @Override
    public void run() {
        MTRtEffectRender.AnattaParameter param = owner.mRenderer.getAnattaParameter();
        // Any nonzero alpha enables the effect; 0 disables it.
        param.removePouchSwitch = (alpha != 0);
        param.removePouchAlpha = alpha;
        owner.mRenderer.flushAnattaParameter();
    }
}
