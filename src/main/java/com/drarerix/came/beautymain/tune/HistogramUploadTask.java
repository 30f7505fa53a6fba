/*
 * Rebuilds the DefinitionFilter's structure-histogram texture from bytes as a single-channel
 * texture, recycling the previous one first.
 */
package com.drarerix.came.beautymain.tune;

import android.opengl.GLES20;

import com.drarerix.came.beautymain.utils.TextureUtils;

class HistogramUploadTask implements Runnable {
    final DefinitionFilter owner;

    final byte[] data;

    final int rowIndex;

    final int height;

    HistogramUploadTask(DefinitionFilter owner, byte[] data, int rowIndex, int height) {
        this.owner = owner;
        this.data = data;
        this.rowIndex = rowIndex;
        this.height = height;
    }

    @Override
    public void run() {
        owner.structHistogramTexture = TextureUtils.recycleTexture(owner.structHistogramTexture);
        // The width is rowIndex times 64, so a rowIndex of 4 gives a 256-wide texture of the given
        // height.
        owner.structHistogramTexture = TextureUtils.createLuminanceTexture(data, rowIndex * 64, height, GLES20.GL_ALPHA);
    }
}
