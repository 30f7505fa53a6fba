/*
 * Binds HalationTuneGroup's buffer 0 and redraws its inputTexture through the halation filter, so
 * values set just before the task was queued are used.
 */
package com.drarerix.came.beautymain.tune;

class HalationUpdateTask implements Runnable {
    final HalationTuneGroup owner;

    HalationUpdateTask(HalationTuneGroup group) {
        this.owner = group;
    }

    @Override
    public void run() {
        this.owner.bindFrameBuffer(0);
        this.owner.halationFilter.drawTexture(this.owner.inputTexture, this.owner.vertexBuffer, this.owner.texCoordBuffer);
    }
}
