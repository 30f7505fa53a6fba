/*
 * Binds the controller's offscreen buffer 1 and draws resultTexture through its halation filter.
 * It reads resultTexture as it stands when the task runs, such as the value left by
 * GroupTextureUpdateTask.
 */
package com.drarerix.came.beautymain.tune;

class HalationApplyTask implements Runnable {
    final TuneEffectController owner;

    HalationApplyTask(TuneEffectController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        this.owner.bindFrameBuffer(1);
        this.owner.halationGroup.drawTexture(this.owner.resultTexture, this.owner.vertexBuffer, this.owner.texCoordBuffer);
    }
}
