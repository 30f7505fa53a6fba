package com.drarerix.came.beautymain.tune;

/**
 * Redraws the enhance chain from its input on the GL thread.
 */
class InputRedrawTask implements Runnable {
    final TuneEffectController owner;

    InputRedrawTask(TuneEffectController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.drawTexture(owner.inputTexture, owner.vertexBuffer, owner.texCoordBuffer);
    }
}
