/*
 * Draws the composite pass into layer 0, mixing the input, the lookup result in textures[1] and
 * the mask texture with the group's current progress.
 */
package com.drarerix.came.beautymain.tune;

class RenderPassTask implements Runnable {

    final CompositeTuneGroup owner;

    RenderPassTask(CompositeTuneGroup group) {
        owner = group;
    }

    @Override
    public void run() {
        owner.bindFrameBuffer(0);
        owner.passRenderer.setTextures(owner.inputTexture, owner.textures[1], owner.maskTexture, owner.vertexBuffer, owner.texCoordBuffer);
    }
}
