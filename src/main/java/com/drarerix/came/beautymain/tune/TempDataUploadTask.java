/*
 * Uploads a bitmap as a GL texture and passes it, as uniform "mt_tempData3", to each of the
 * controller's groups named "暗部改善" with mode 0. TuneEffectController runs this task on the GL
 * thread through runOnGLThread.
 */
package com.drarerix.came.beautymain.tune;

import android.graphics.Bitmap;

import com.drarerix.came.beautymain.utils.TextureUtils;

class TempDataUploadTask implements Runnable {
    final Bitmap bitmap;
    final TuneEffectController owner;

    TempDataUploadTask(TuneEffectController controller, Bitmap bitmap) {
        this.owner = controller;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The texture id is created when the task runs on the GL thread, not when the task is
        // constructed.
        int shadowTexture = TextureUtils.loadBitmapTexture(this.bitmap, true);
        this.owner.applyTextureParam(new UniformParamGroup.TextureEntry(shadowTexture, "mt_tempData3"), "暗部改善", 0);
    }
}
