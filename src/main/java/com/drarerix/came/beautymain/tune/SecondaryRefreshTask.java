package com.drarerix.came.beautymain.tune;

/**
 * Draws clarity from resultTexture, the output of the group chain, into buffer 2.
 */
class SecondaryRefreshTask implements Runnable {
    final TuneEffectController owner;

    SecondaryRefreshTask(TuneEffectController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bindFrameBuffer(2);
        owner.clarityGroup.drawTexture(owner.resultTexture, owner.vertexBuffer, owner.texCoordBuffer);
        owner.swapPingPong();
    }
}
