/*
 * Swaps the group's scrawl texture for one built from the bitmap, recycling the old id first. Only
 * then does it call onScrawlTextureLoaded, so the group sees the new id.
 */
package com.drarerix.came.beautymain.tune;

import android.graphics.Bitmap;

import com.drarerix.came.beautymain.utils.TextureUtils;

class ScrawlBitmapTask implements Runnable {

    final AbsBaseScrawlGroup group;

    final Bitmap bitmap;

    final boolean flip;

    ScrawlBitmapTask(AbsBaseScrawlGroup group, Bitmap bitmap, boolean flip) {
        this.group = group;
        this.bitmap = bitmap;
        this.flip = flip;
    }

    @Override public void run() {
        group.scrawlTexture = TextureUtils.recycleTexture(group.scrawlTexture);
        group.scrawlTexture = TextureUtils.createTexture(bitmap, flip);
        group.onScrawlTextureLoaded();
    }
}
