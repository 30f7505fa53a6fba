/*
 * Binds the controller's buffer 0 and draws offscreen texture 1 through the highlight filter.
 * Unlike HalationApplyTask it reads textures[1], not resultTexture.
 */
package com.drarerix.came.beautymain.tune;

class HighlightApplyTask implements Runnable {
    final TuneEffectController owner;

    HighlightApplyTask(TuneEffectController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        this.owner.bindFrameBuffer(0);
        this.owner.highlightGroup.drawTexture(this.owner.textures[1], this.owner.vertexBuffer, this.owner.texCoordBuffer);
    }
}
