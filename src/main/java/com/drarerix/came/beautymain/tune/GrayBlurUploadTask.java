/*
 * Replaces the DefinitionFilter's gray-blur texture with a single-channel GL_ALPHA texture built
 * from the byte array at the given width and height.
 */
package com.drarerix.came.beautymain.tune;

import android.opengl.GLES20;

import com.drarerix.came.beautymain.utils.TextureUtils;

class GrayBlurUploadTask implements Runnable {

    final DefinitionFilter owner;

    final byte[] data;

    final int width;

    final int height;

    GrayBlurUploadTask(DefinitionFilter owner, byte[] data, int width, int height) {
        this.owner = owner;
        this.data = data;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // The old texture is recycled, and its return value stored, before the replacement is
        // created.
        owner.grayBlurTexture = TextureUtils.recycleTexture(owner.grayBlurTexture);
        owner.grayBlurTexture = TextureUtils.createLuminanceTexture(data, width, height, GLES20.GL_ALPHA);
    }

}
