/*
 * Redraws the group's DefinitionFilter from its input texture on unit 0, using the group's vertex
 * and texture-coordinate buffers.
 */
package com.drarerix.came.beautymain.tune;

class DefinitionRefreshTask implements Runnable {

    final DefinitionTuneGroup group;

    DefinitionRefreshTask(DefinitionTuneGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        group.setTextureUnit(0);
        group.definitionFilter.drawFrame(group.inputTexture, group.vertexBuffer, group.texCoordBuffer);
    }
}
