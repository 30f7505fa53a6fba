/*
 * Rebinds the group's input texture on texture unit 0 through its material controller, using the
 * shared vertex and texture-coordinate buffers.
 */
package com.drarerix.came.beautymain.tune;

class ScrawlRefreshTask implements Runnable {

    final AbsBaseScrawlGroup group;

    ScrawlRefreshTask(AbsBaseScrawlGroup group) {
        this.group = group;
    }

    @Override public void run() {
        group.setTextureUnit(0);
        group.materialController.bindTexture(group.inputTexture, group.vertexBuffer, group.texCoordBuffer, true);
    }
}
