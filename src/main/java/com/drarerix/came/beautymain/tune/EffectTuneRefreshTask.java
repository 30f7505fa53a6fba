/*
 * Redraws the StructureTuneGroup's parameter filter on texture unit 0 from the input texture and
 * textures[1], using the group's vertex and texture-coordinate buffers.
 */
package com.drarerix.came.beautymain.tune;

class EffectTuneRefreshTask implements Runnable {

    final StructureTuneGroup group;

    EffectTuneRefreshTask(StructureTuneGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        group.setTextureUnit(0);
        group.paramFilter.drawFrame(
                group.inputTexture, group.textures[1], group.vertexBuffer, group.texCoordBuffer);
    }
}
