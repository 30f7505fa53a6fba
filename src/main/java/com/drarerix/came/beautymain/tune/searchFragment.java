package com.drarerix.came.beautymain.tune;

/**
 * Redraws the enhance chain from its input on the GL thread.
 */
class searchFragment implements Runnable {
    final TuneEffectController owner;

    searchFragment(TuneEffectController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.drawTexture(owner.inputTexture, owner.vertexBuffer, owner.texCoordBuffer);
    }
}
