/*
 * Chains every effect group of a TuneEffectController in list order. The input starts as offscreen
 * texture 2; each group is prepared and draws the current texture, and its first output texture
 * becomes the next group's input. The last output is stored in resultTexture, or texture 2 itself
 * when the list is empty. TuneEffectController queues this task with runOnDraw.
 */
package com.drarerix.came.beautymain.tune;

import java.util.Iterator;

class GroupTextureUpdateTask implements Runnable {
    final TuneEffectController owner;

    GroupTextureUpdateTask(TuneEffectController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        int curTexture = this.owner.textures[2];
        Iterator<EffectTextureTuneGroup> it = this.owner.groups.iterator();
        while (it.hasNext()) {
            EffectTextureTuneGroup group = it.next();
            group.prepare();
            group.drawTexture(curTexture, this.owner.vertexBuffer, this.owner.texCoordBuffer);
            // Each group's output becomes the input of the next one
            curTexture = group.getOutputTextures()[0];
        }
        this.owner.resultTexture = curTexture;
    }
}
