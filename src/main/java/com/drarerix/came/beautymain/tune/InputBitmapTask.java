package com.drarerix.came.beautymain.tune;

import android.graphics.Bitmap;

import com.drarerix.came.beautymain.utils.TextureUtils;

/**
 * Uploads the picture to render as the input texture on the GL thread and renders it.
 */
class InputBitmapTask implements Runnable {
    final EffectRenderPipeline owner;
    final int rotate;
    final Bitmap bitmap;

    InputBitmapTask(EffectRenderPipeline owner, int rotate, Bitmap bitmap) {
        this.owner = owner;
        this.rotate = rotate;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.inputTexture = TextureUtils.createTexture(bitmap, false);
        owner.onOutputSizeChanged(rotate % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight(),
                rotate % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth());
        owner.renderPass();
    }
}
