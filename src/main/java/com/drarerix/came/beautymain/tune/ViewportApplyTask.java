/*
 * Draws the input through the lookup filter into layer 1, leaving the result in textures[1] for
 * the composite pass to read.
 */
package com.drarerix.came.beautymain.tune;

class ViewportApplyTask implements Runnable {

    final CompositeTuneGroup owner;

    ViewportApplyTask(CompositeTuneGroup group) {
        owner = group;
    }

    @Override
    public void run() {
        owner.bindFrameBuffer(1);
        owner.viewportRenderer.setSourceTexture(owner.inputTexture, owner.vertexBuffer, owner.texCoordBuffer);
    }
}
