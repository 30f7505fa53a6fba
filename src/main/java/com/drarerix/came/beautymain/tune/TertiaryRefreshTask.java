package com.drarerix.came.beautymain.tune;

/**
 * Draws the main tone pass from resultTexture into buffer 1.
 */
class TertiaryRefreshTask implements Runnable {
    final TuneEffectController owner;

    TertiaryRefreshTask(TuneEffectController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bindFrameBuffer(1);
        owner.mainGroup.drawTexture(owner.resultTexture, owner.vertexBuffer, owner.texCoordBuffer);
        owner.swapPingPong();
    }
}
