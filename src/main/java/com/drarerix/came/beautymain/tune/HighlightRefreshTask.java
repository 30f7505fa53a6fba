/*
 * Binds HighlightTuneGroup's buffer 0 and redraws its inputTexture through the highlight filter.
 * The group queues this task after each change to the degree.
 */
package com.drarerix.came.beautymain.tune;

class HighlightRefreshTask implements Runnable {
    final HighlightTuneGroup owner;

    HighlightRefreshTask(HighlightTuneGroup group) {
        this.owner = group;
    }

    @Override
    public void run() {
        this.owner.bindFrameBuffer(0);
        this.owner.highlightFilter.drawTexture(this.owner.inputTexture, this.owner.vertexBuffer, this.owner.texCoordBuffer);
    }
}
